/*
 * Builds JAX-WS clients for the account-administration SOAP endpoint. A fixed WSDL address is
 * parsed once. The default constructor pairs it with the service QName, and each getter asks the
 * Service base for a dynamic proxy implementing AccountAdminSoap on the named port. Build one
 * service object first, then get ports from it; the two-argument constructor replaces the WSDL
 * address and service name.
 */
package com.renvanex.telepeajes.accounts.v1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * Create a new Account
 * 
 * 
 */
@WebServiceClient(name = "AccountAdminImplService", targetNamespace = "http://v1.accounts.telepeajes.renvanex.com/", wsdlLocation = "http://localhost:8995/AccountAdmin?wsdl")
public class AccountAdminImplService
    extends Service
{

    private final static URL ACCOUNTADMINIMPLSERVICE_WSDL_LOCATION;

    static {
        // Starts null, so if parsing throws, the trace is printed and the shared field stays null.
        URL url = null;
        try {
            url = new URL("http://localhost:8995/AccountAdmin?wsdl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ACCOUNTADMINIMPLSERVICE_WSDL_LOCATION = url;
    }

    public AccountAdminImplService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AccountAdminImplService() {
        super(ACCOUNTADMINIMPLSERVICE_WSDL_LOCATION, new QName("http://v1.accounts.telepeajes.renvanex.com/", "AccountAdminImplService"));
    }

    /**
     * 
     * @return
     *     returns AccountAdminSoap
     */
    @WebEndpoint(name = "AccountAdminImplPort")
    public AccountAdminSoap getAccountAdminImplPort() {
        return super.getPort(new QName("http://v1.accounts.telepeajes.renvanex.com/", "AccountAdminImplPort"), AccountAdminSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AccountAdminSoap
     */
    @WebEndpoint(name = "AccountAdminImplPort")
    public AccountAdminSoap getAccountAdminImplPort(WebServiceFeature... features) {
        // Returns the same port as the no-argument getter, with the given features configured on
        // the proxy.
        return super.getPort(new QName("http://v1.accounts.telepeajes.renvanex.com/", "AccountAdminImplPort"), AccountAdminSoap.class, features);
    }

}
