/*
 * Stand-in for the vendor's OCSP server (not available here): an OCSP responder over HTTP on a
 * local address that answers from the root certificate and the CRL it is given: good, revoked
 * (in the CRL), or unknown (another issuer). It signs with a key pair of its own made at start.
 *
 *   java ocspserver.OCSPResponder ADDRESS PORT ROOT.cer CRL.crl
 */
package ocspserver;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.ocsp.BasicOCSPRespGenerator;
import org.bouncycastle.ocsp.CertificateID;
import org.bouncycastle.ocsp.CertificateStatus;
import org.bouncycastle.ocsp.OCSPReq;
import org.bouncycastle.ocsp.OCSPRespGenerator;
import org.bouncycastle.ocsp.Req;
import org.bouncycastle.ocsp.RevokedStatus;
import org.bouncycastle.ocsp.UnknownStatus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class OCSPResponder {
    private final X509Certificate root;
    private final X509CRL crl;
    private final KeyPair key;
    private final HttpServer server;

    public OCSPResponder(String address, int port, String rootPath, String crlPath) throws Exception {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        root = (X509Certificate) cf.generateCertificate(new FileInputStream(rootPath));
        crl = (X509CRL) cf.generateCRL(new FileInputStream(crlPath));
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(1024);
        key = kpg.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private CertificateStatus status(CertificateID id) throws Exception {
        if (!id.matchesIssuer(root, "BC")) {
            return new UnknownStatus();
        }
        X509CRLEntry entry = crl.getRevokedCertificate(id.getSerialNumber());
        return entry == null ? CertificateStatus.GOOD : new RevokedStatus(entry.getRevocationDate(), 0);
    }

    private void answer(HttpExchange exchange) {
        try {
            InputStream in = exchange.getRequestBody();
            OCSPReq req = new OCSPReq(in.readAllBytes());
            BasicOCSPRespGenerator gen = new BasicOCSPRespGenerator(key.getPublic());
            Req[] requests = req.getRequestList();
            for (int i = 0; i < requests.length; i++) {
                gen.addResponse(requests[i].getCertID(), status(requests[i].getCertID()));
            }
            byte[] resp = new OCSPRespGenerator().generate(OCSPRespGenerator.SUCCESSFUL,
                    gen.generate("SHA1withRSA", key.getPrivate(), null, new Date(), "BC")).getEncoded();
            exchange.getResponseHeaders().set("Content-Type", "application/ocsp-response");
            exchange.sendResponseHeaders(200, resp.length);
            OutputStream out = exchange.getResponseBody();
            out.write(resp);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    public static void main(String[] args) throws Exception {
        OCSPResponder responder = new OCSPResponder(args[0], Integer.parseInt(args[1]), args[2], args[3]);
        System.out.println("OCSP responder on " + args[0] + ":" + responder.getPort());
    }
}
