/*
 * Stand-in for the outside jit OCSP client (not available here): the members its callers use,
 * speaking OCSP over HTTP (BC 1.45's request and response classes) to the responder at the
 * address of login. Status: 0 good, 1 revoked, 2 unknown.
 */
package jit.ocsp;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.ocsp.BasicOCSPResp;
import org.bouncycastle.ocsp.CertificateID;
import org.bouncycastle.ocsp.OCSPReqGenerator;
import org.bouncycastle.ocsp.OCSPResp;
import org.bouncycastle.ocsp.RevokedStatus;
import org.bouncycastle.ocsp.SingleResp;
import org.bouncycastle.ocsp.UnknownStatus;

public class OCSPSession {
    private String addr;
    private int port;
    private int timeout;

    /** Checks that the responder answers at addr:port within timeout seconds. */
    public void login(int deviceID, String addr, int port, int timeout) throws Exception {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(addr, port), timeout * 1000);
        } finally {
            socket.close();
        }
        this.addr = addr;
        this.port = port;
        this.timeout = timeout;
    }

    public void logout() throws Exception {
        addr = null;
    }

    private static X509Certificate certificate(byte[] der) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der));
    }

    public int getUserCertStatus(byte[] rootCert, byte[] userCert) throws Exception {
        return status(new CertificateID(CertificateID.HASH_SHA1, certificate(rootCert),
                certificate(userCert).getSerialNumber()));
    }

    /** The status of the certificate of that hex serial under rootCert; the DN is not asked. */
    public int getUserCertStatusEx(byte[] rootCert, byte[] userDN, byte[] userSN) throws Exception {
        return status(new CertificateID(CertificateID.HASH_SHA1, certificate(rootCert),
                new BigInteger(new String(userSN), 16)));
    }

    private int status(CertificateID id) throws Exception {
        if (addr == null) {
            throw new Exception("Not logged in to an OCSP server");
        }
        OCSPReqGenerator gen = new OCSPReqGenerator();
        gen.addRequest(id);
        HttpURLConnection http = (HttpURLConnection) new URL("http", addr, port, "/").openConnection();
        http.setConnectTimeout(timeout * 1000);
        http.setReadTimeout(timeout * 1000);
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/ocsp-request");
        OutputStream out = http.getOutputStream();
        out.write(gen.generate().getEncoded());
        out.close();
        InputStream in = http.getInputStream();
        OCSPResp resp = new OCSPResp(in);
        in.close();
        if (resp.getStatus() != 0) {
            throw new Exception("OCSP responder refused the request: " + resp.getStatus());
        }
        SingleResp[] answers = ((BasicOCSPResp) resp.getResponseObject()).getResponses();
        for (int i = 0; i < answers.length; i++) {
            if (answers[i].getCertID().equals(id)) {
                Object status = answers[i].getCertStatus();
                return status == null ? 0 : status instanceof RevokedStatus ? 1 : 2;
            }
        }
        throw new Exception("OCSP response holds no answer for the certificate");
    }
}
