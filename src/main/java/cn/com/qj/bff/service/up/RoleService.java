/*
 * Looks up roles through up.role.queryRolePage and hands back only the typed rows, dropping the
 * page totals.
 */
package cn.com.qj.bff.service.up;

import cn.com.qj.bff.core.router.ApiRouter;
import cn.com.qj.bff.domain.up.UpRoleReDomainBean;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 描述:岗位服务 up.role
 */
@Service
public class RoleService {
    @Autowired
    private ApiRouter apiRouter;

    public List<UpRoleReDomainBean> queryUpRoleInfo(Map<String, Object> param) {
        SupQueryResult<UpRoleReDomainBean> supQueryResult = apiRouter.getPage("up.role.queryRolePage", param, UpRoleReDomainBean.class);
        // A null page gives null rather than an empty list, so callers must check for null before
        // looping.
        return null == supQueryResult ? null : supQueryResult.getList();
    }
}
