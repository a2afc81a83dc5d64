/*
 * Builds JAX-WS clients for the account-status modification SOAP endpoint. The WSDL address is
 * parsed once into a static field. The default constructor combines it with the service QName, and
 * each getter asks the Service base for a dynamic proxy implementing AcctStatusModSoap on the
 * named port. The two-argument constructor lets callers supply another WSDL address and service
 * name instead.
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
 * Modify an Account Status
 * 
 * 
 */
@WebServiceClient(name = "AcctStatusImplService", targetNamespace = "http://v1.accounts.telepeajes.renvanex.com/", wsdlLocation = "http://localhost:8996/AcctStatus?wsdl")
public class AcctStatusImplService
    extends Service
{

    /**
     * Shared by every instance built with the no-argument constructor; it is null if the literal
     * failed to parse.
     */
    private final static URL ACCTSTATUSIMPLSERVICE_WSDL_LOCATION;

    static {
        URL url = null;
        try {
            url = new URL("http://localhost:8996/AcctStatus?wsdl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ACCTSTATUSIMPLSERVICE_WSDL_LOCATION = url;
    }

    public AcctStatusImplService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AcctStatusImplService() {
        super(ACCTSTATUSIMPLSERVICE_WSDL_LOCATION, new QName("http://v1.accounts.telepeajes.renvanex.com/", "AcctStatusImplService"));
    }

    /**
     * 
     * @return
     *     returns AcctStatusModSoap
     */
    @WebEndpoint(name = "AcctStatusImplPort")
    public AcctStatusModSoap getAcctStatusImplPort() {
        // The port QName uses the service's http namespace, and its local part must match a port
        // declared in the WSDL.
        return super.getPort(new QName("http://v1.accounts.telepeajes.renvanex.com/", "AcctStatusImplPort"), AcctStatusModSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AcctStatusModSoap
     */
    @WebEndpoint(name = "AcctStatusImplPort")
    public AcctStatusModSoap getAcctStatusImplPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://v1.accounts.telepeajes.renvanex.com/", "AcctStatusImplPort"), AcctStatusModSoap.class, features);
    }

}
