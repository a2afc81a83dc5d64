package ejb;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.ejb.Stateless;

/**
 * Reads what a service answers at an address.
 */
@Stateless(mappedName = "ejb/WSBeanRemote")
public class WSBean implements WSBeanRemote {

    /**
     * What the service at the address server (a URL) answers, as UTF-8 text; null when it cannot
     * be reached.
     */
    @Override
    public String getService(String server) {
        try (InputStream in = new URL(server).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            System.out.println(" [ Error en WSBean.getService ] ");
            e.printStackTrace();
            return null;
        }
    }
}
