package com.renvanex.telepeajes.accounts.v1;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Messages are wrapped: the request travels as an addAccount element holding AcctAddRq, and the
 * reply is taken out of addAccountResponse. The wrapper beans are made by the JAX-WS runtime.
 */
@WebService(name = "AccountAdminSoap", targetNamespace = "urn://renvanex.com/telepeajes/accounts/v1/")
@XmlSeeAlso({
    com.renvanex.telepeajes.xsd.ifx.ObjectFactory.class,
    ObjectFactory.class
})
public interface AccountAdminSoap {


    /**
     * Create a new Account
     * 
     * @param acctAddRq
     * @return
     *     returns com.renvanex.telepeajes.accounts.v1.AcctAddRsType
     */
    @WebMethod(action = "urn://renvanex.com/telepeajes/accounts/v1/addAccount")
    @WebResult(name = "AcctAddRs", targetNamespace = "urn://renvanex.com/telepeajes/accounts/v1/")
    public AcctAddRsType addAccount(
        @WebParam(name = "AcctAddRq", targetNamespace = "urn://renvanex.com/telepeajes/accounts/v1/")
        AcctAddRqType acctAddRq);

}
