// Stands in for the app's quote-side servers, which cannot be had: the cert server
// (127.0.0.1:18001, link type 0), the quote server (links 1 and 8, reached through the addresses
// the cert reply hands out: it listens on the port of each quote address of the data's [servers],
// 127.0.0.1:18002 and 18005) and the warning server (127.0.0.1:18003, link 7). All three speak
// the app's framed protocol through the app's own classes and answer from the data file
// stubs/standin/hq/hqdata.txt (HqData); every answer is computed from the request and that data.
// start()/stop() are the entry points; each server runs on its own netty threads, and a timer
// pushes subscribed snapshots ([145,10]) every few seconds.
package standin.hq;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class HqStandIn {
    public static final String HOST = "127.0.0.1";
    public static final int CERT_PORT = 18001;
    public static final int WARNING_PORT = 18003;
    /** Seconds between two pushes of a subscribed snapshot. */
    static final int PUSH_SECONDS = 3;

    private static volatile HqData data;
    private static FrameServer cert;
    private static FrameServer quote;
    private static FrameServer warning;
    private static ScheduledExecutorService timer;

    private HqStandIn() {
    }

    /** Loads the data file and listens on the servers' ports; does nothing when already running. */
    public static synchronized void start() {
        if (cert != null) {
            return;
        }
        try {
            data = HqData.load();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        Accounts accounts = new Accounts(data);
        final QuoteService quotes = new QuoteService(data, accounts, new SelfStore());
        cert = new FrameServer("cert", new CertService(accounts, data), CERT_PORT);
        quote = new FrameServer("quote", quotes, quotePorts(data));
        warning = new FrameServer("warning", new WarningService(data), WARNING_PORT);
        try {
            cert.start(HOST);
            quote.start(HOST);
            warning.start(HOST);
        } catch (RuntimeException e) {
            stop();
            throw e;
        }
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "hq-stand-in-push");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleWithFixedDelay(() -> {
            for (Link link : quote.links) {
                quotes.push(link);
            }
        }, PUSH_SECONDS, PUSH_SECONDS, TimeUnit.SECONDS);
    }

    public static synchronized void stop() {
        if (cert == null) {
            return;
        }
        if (timer != null) {
            timer.shutdownNow();
            timer = null;
        }
        cert.stop();
        quote.stop();
        warning.stop();
        cert = null;
        quote = null;
        warning = null;
    }

    /** The ports of the quote addresses (type 1, "host:port") of the data's [servers]. */
    private static int[] quotePorts(HqData data) {
        return data.rows("servers").stream().filter(r -> HqData.at(r, 0).equals("1"))
                .mapToInt(r -> Integer.parseInt(HqData.at(r, 1).substring(HqData.at(r, 1).lastIndexOf(':') + 1)))
                .toArray();
    }

    /** The open connections of the quote server. */
    static java.util.Set<Link> quoteLinks() {
        FrameServer q = quote;
        return q == null ? java.util.Collections.<Link>emptySet() : q.links;
    }

    /** The market data of the running stand-in. */
    static HqData data() {
        return data;
    }
}
