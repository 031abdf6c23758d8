// Part of the HTTP stand-in (stands in for the app's web servers): the TLS side of the https
// tunnels. The stand-in CA's key pair is made by the build (build/resources.sh, keytool) in
// <build dir>/standin/ca.p12, named by the system property standin.http.ca; the tests trust that
// CA through javax.net.ssl.trustStore (the pom). For each host a client tunnels to, a server
// certificate naming that host (DNS name or IP address) is issued here, signed by the CA.
package standin.http;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

final class Tls {
    /** The password of the CA key store (as build/resources.sh writes it; nothing secret). */
    static final String CA_PASSWORD = "standin";
    private static final AlgorithmIdentifier SHA256_RSA =
            new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);

    private final PrivateKey caKey;
    private final X509Certificate caCert;
    /** One key pair serves every host's certificate. */
    private final KeyPair serverKeys;
    private final Map<String, SslContext> contexts = new ConcurrentHashMap<>();

    private Tls(PrivateKey caKey, X509Certificate caCert) throws Exception {
        this.caKey = caKey;
        this.caCert = caCert;
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        serverKeys = gen.generateKeyPair();
    }

    /** The CA of standin.http.ca, or null when the property is unset or the file is missing. */
    static Tls load() throws Exception {
        String path = System.getProperty("standin.http.ca");
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, CA_PASSWORD.toCharArray());
        }
        String alias = ks.aliases().nextElement();
        return new Tls((PrivateKey) ks.getKey(alias, CA_PASSWORD.toCharArray()),
                (X509Certificate) ks.getCertificate(alias));
    }

    /** The server side of a tunnel to host, with a certificate for that host. */
    SslContext forHost(String host) throws Exception {
        SslContext ctx = contexts.get(host);
        if (ctx == null) {
            ctx = SslContextBuilder.forServer(serverKeys.getPrivate(), issue(host), caCert).build();
            contexts.put(host, ctx);
        }
        return ctx;
    }

    /** A server certificate for host (valid from yesterday for a year), signed by the CA. */
    private X509Certificate issue(String host) throws Exception {
        long now = System.currentTimeMillis();
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(new BigInteger(63, new SecureRandom())));
        tbs.setSignature(SHA256_RSA);
        tbs.setIssuer(X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded()));
        tbs.setSubject(new X500Name("CN=" + host));
        tbs.setStartDate(new Time(new Date(now - TimeUnit.DAYS.toMillis(1))));
        tbs.setEndDate(new Time(new Date(now + TimeUnit.DAYS.toMillis(365))));
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(serverKeys.getPublic().getEncoded()));
        boolean ip = host.matches("[0-9.]+") || host.contains(":");
        ExtensionsGenerator ext = new ExtensionsGenerator();
        ext.addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(ip ? GeneralName.iPAddress : GeneralName.dNSName, host)));
        ext.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
        ext.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment));
        ext.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_serverAuth));
        tbs.setExtensions(ext.generate());
        TBSCertificate body = tbs.generateTBSCertificate();

        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(caKey);
        sig.update(body.getEncoded(ASN1Encoding.DER));
        ASN1EncodableVector cert = new ASN1EncodableVector();
        cert.add(body);
        cert.add(SHA256_RSA);
        cert.add(new DERBitString(sig.sign()));
        byte[] der = new DERSequence(cert).getEncoded(ASN1Encoding.DER);
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der));
    }
}
