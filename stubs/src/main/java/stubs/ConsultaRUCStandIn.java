/*
 * Stand-in for the ConsultaRUC SOAP service, which can't be reached from here. It publishes the
 * contract org.tempuri.IServiceConsultaRUC with JAX-WS's own Endpoint on loopback and answers
 * ConsultaRUC from a register file of one RUC a line: true for a RUC that the register lists, false
 * for any other (the real service looks the number up in the tax register). Clients reach it through
 * the JVM's proxy settings, -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<its port>.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

@WebService(endpointInterface = "org.tempuri.IServiceConsultaRUC", targetNamespace = "http://tempuri.org/",
        serviceName = "ServiceConsultaRUC", portName = "BasicHttpBinding_IServiceConsultaRUC")
public class ConsultaRUCStandIn {

    private final Set<String> registro = new HashSet<String>();
    private Endpoint endpoint;

    public ConsultaRUCStandIn(String ficheroRegistro) throws IOException {
        for (String linea : Files.readAllLines(Paths.get(ficheroRegistro), StandardCharsets.UTF_8)) {
            if (!linea.trim().isEmpty()) {
                registro.add(linea.trim());
            }
        }
    }

    public Boolean consultaRUC(String ruc) {
        return ruc != null && registro.contains(ruc.trim());
    }

    /** Publishes the service on 127.0.0.1 at the given port. */
    public void publica(int puerto) {
        endpoint = Endpoint.publish("http://127.0.0.1:" + puerto + "/ServiceConsultaRUC.svc", this);
    }

    public void para() {
        endpoint.stop();
    }

    /** Starts the stand-in: {@code ConsultaRUCStandIn port register-file} */
    public static void main(String[] args) throws IOException {
        new ConsultaRUCStandIn(args[1]).publica(Integer.parseInt(args[0]));
        System.out.println("ConsultaRUC stand-in on 127.0.0.1:" + args[0] + " (Ctrl-C ends it)");
    }
}
