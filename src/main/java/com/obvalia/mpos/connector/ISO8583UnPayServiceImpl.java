/*
 * Sends one ISO 8583 request over a new TCP connection and reads back one reply. service opens a
 * socket to the configured host and port and has the request packager write itself to the output
 * stream. A new packager then reads the reply from the input stream, and everything is closed
 * before returning. Host, port and read timeout start from Consts values and can be replaced
 * through the setters before a call.
 */
package com.obvalia.mpos.connector;

import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ISOUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ISO8583UnPayServiceImpl implements ISO8583UnPayService {

    private String ipAddress = Consts.ip;

    /**
     * Integer.valueOf on the Consts strings throws NumberFormatException when the instance is
     * created if the text is not a number.
     */
    private int port = Integer.valueOf(Consts.port);

    /**
     * Passed to setSoTimeout, so it is in milliseconds and bounds each blocking read of the reply;
     * zero means wait without limit.
     */
    private int timeout = Integer.valueOf(Consts.timeOut);

    /**
     * Synchronized, so calls on one instance run one at a time. Any exception from connect, pack
     * or unpack is printed and swallowed, and the caller gets null instead.
     */
    @Override
    public synchronized ISO8583UnPayPackager service(ISO8583UnPayPackager requestPackager)
                                                                                          throws Exception {

        ISO8583UnPayPackager responsePackager = null;
        OutputStream out = null;
        Socket socket = null;
        InputStream in = null;

        try {
        	ISOUtil.log("@@@@@@@@@@@@@@@@地址端口"+ipAddress+"  "+port);
            InetSocketAddress socketAddress = new InetSocketAddress(ipAddress, port);
            socket = new Socket();
            socket.setSoTimeout(timeout);
            socket.setSendBufferSize(32 * 1024);
            socket.setReceiveBufferSize(32 * 1024);
            socket.setTcpNoDelay(true);
            // connect is given no timeout of its own, so only reads are bounded by the timeout
            // field.
            socket.connect(socketAddress);

            out = socket.getOutputStream();
            in = socket.getInputStream();
            requestPackager.pack(out);
            out.flush();

            if (in != null) {
                // Kept only once the whole reply is unpacked, so a failure midway returns null.
                ISO8583UnPayPackager reply = new ISO8583UnPayPackager();
                reply.unpack(in);
                responsePackager = reply;
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Output is shut down before input, then the streams and the socket are closed; an
            // IOException here is printed and does not change the returned value.
            try {
                if (socket != null) {
                    socket.shutdownOutput();
                    socket.shutdownInput();
                }

                if (out != null) {
                    out.close();
                }

                if (in != null) {
                    in.close();
                }

                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return responsePackager;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

}
