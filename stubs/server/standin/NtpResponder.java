package standin;

import org.apache.commons.net.ntp.TimeStamp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

/**
 * Stand-in for the national time centre's NTP server, which a run must not call: answers NTP
 * (v3, server mode) on a loopback address with this machine's clock, plus an offset a test may
 * set; a test may also have it stay silent. Started with NotaryServer, which points the app at it.
 */
public class NtpResponder implements Runnable {

    private final DatagramSocket socket;
    volatile long offset;
    volatile boolean answering = true;

    NtpResponder(InetAddress host) throws IOException {
        socket = new DatagramSocket(0, host);
        Thread thread = new Thread(this, "ntp stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** "host:port", as SeverConfig.NTP_HOST takes it. */
    String address() {
        return socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    void close() {
        socket.close();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[48];
        while (!socket.isClosed()) {
            DatagramPacket request = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(request);
                if (!answering || request.getLength() < 48) {
                    continue;
                }
                // Receive, transmit and reference times are one instant, unlike a real NTP server,
                // which stamps each when it happens.
                long now = TimeStamp.getNtpTime(System.currentTimeMillis() + offset).ntpValue();
                ByteBuffer answer = ByteBuffer.allocate(48);
                answer.put((byte) 0x1C);            // no leap warning, version 3, server
                answer.put((byte) 1);               // stratum 1: a reference clock
                answer.put(buffer[2]);              // the poll interval asked
                answer.put((byte) -20);             // precision about 1 microsecond
                answer.putInt(0).putInt(0);         // root delay and dispersion
                answer.put("LOCL".getBytes("US-ASCII"));
                answer.putLong(now);                // reference time
                answer.put(buffer, 40, 8);          // originate: the request's transmit time
                answer.putLong(now);                // receive time
                answer.putLong(now);                // transmit time
                socket.send(new DatagramPacket(answer.array(), 48, request.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }
}
