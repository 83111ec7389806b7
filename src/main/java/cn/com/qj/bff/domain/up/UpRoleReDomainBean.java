/*
 * Role code and name pair decoded from the up.role page query.
 */
package cn.com.qj.bff.domain.up;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述:岗位
 */
@Getter
@Setter
public class UpRoleReDomainBean {
    private String roleCode;
    private String roleName;
}
