package cn.com.qj.bff;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.com.qj.bff.core.router.ApiRouter;

import com.sun.net.httpserver.HttpServer;
import com.yqbsoft.laser.stub.BackendStandIn;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** The real BFF through MockMvc, against one back-end stand-in started in-process on a free port. */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class StandInTestBase {
    private static HttpServer standIn;

    @Autowired
    protected MockMvc mockMvc;
    @Autowired
    protected ApiRouter apiRouter;

    @DynamicPropertySource
    static void standInProperties(DynamicPropertyRegistry registry) throws IOException {
        // The null check starts the server only once, even if this method runs for several test
        // contexts.
        if (null == standIn) {
            // Port 0 lets the operating system pick a free port, and the real port is read on the
            // next line.
            standIn = BackendStandIn.start(0);
        }
        registry.add("bff.apiUrl", () -> "http://127.0.0.1:" + standIn.getAddress().getPort());
        registry.add("bff.exportDir", () -> "target/test-export");
    }

    protected ResultActions perform(MockHttpServletRequestBuilder request) throws Exception {
        // Every request must answer HTTP 200, and business errors are checked in the JSON body
        // instead.
        return mockMvc.perform(request).andExpect(status().isOk());
    }
}
