/*
 * Finds this device's IPv4 address by walking its network interfaces.
 */
package order.food.online.delivery.offers.deals.utils;

import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IpHelper {

    /**
     * This device's first non-loopback IPv4 address, or null when it has none.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // On a socket error the lookup also falls through to null.
            Log.e("TAG", "getLocalIpAddress: " + e.getLocalizedMessage());
        }
        return null;
    }
}
