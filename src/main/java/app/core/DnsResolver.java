/*
 * Resolves a host name with the system resolver for OkHttp and reorders the result so IPv4
 * addresses come before IPv6 ones.
 */
package app.core;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * 系统DNS解析，IPv4地址优先
 */
public class DnsResolver implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        } else {
            try {
                List<InetAddress> addresses = new ArrayList<>();
                InetAddress[] inetAddresses = InetAddress.getAllByName(hostname);
                // Each IPv4 address is inserted at index 0, so the IPv4 addresses end up in
                // reverse of the resolver's order: [A4, B6, C4] becomes [C4, A4, B6].
                for (InetAddress inetAddress : inetAddresses) {
                    if (inetAddress instanceof Inet4Address) {
                        // 将IPv4的地址放到首位
                        addresses.add(0, inetAddress);
                    } else {
                        addresses.add(inetAddress);
                    }
                }
                return addresses;
            } catch (NullPointerException e) {
                // Wraps a NullPointerException from the platform lookup in an
                // UnknownHostException, the only checked exception the Dns contract declares, and
                // keeps the original as its cause.
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour");
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    }
}
