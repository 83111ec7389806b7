/*
 * Fetches one page of user records from um.user.queryUserinfoPage, posting the filter map as JSON.
 * Each row is rebuilt as UmUserinfoReDomainBean together with its rebate detail list.
 */
package cn.com.qj.bff.service.um;

import cn.com.qj.bff.core.router.ApiRouter;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 描述:用户服务 um.user
 */
@Service
public class UserService {
    @Autowired
    private ApiRouter apiRouter;

    public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPage(Map<String, Object> param) {
        return apiRouter.getPage("um.user.queryUserinfoPage", param, UmUserinfoReDomainBean.class);
    }
}
