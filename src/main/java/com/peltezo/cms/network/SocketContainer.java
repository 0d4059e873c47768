/*
 * Holds a single Socket.IO client socket for the "/cms" namespace, created lazily by getSocket and
 * guarded by the bSocketEnabled flag. Callers first enable it with setSocketEnabled(true), then
 * attach listeners and connect with initConnection, then emit with updateNewJoint and
 * updateClientReceiveNotification. Disabling the flag calls closeConnection. The synchronized
 * methods share the instance lock, so connect, emit and close steps do not interleave with each
 * other.
 */
package com.peltezo.cms.network;

import android.util.Log;

import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public class SocketContainer {
    public static final String TAG = "SocketContainer";

    /**
     * The instance is created when the class loads, so getInstance returns it directly unless this
     * field has been set to null.
     */
    private static SocketContainer socketContainer =  new SocketContainer();

    private Socket socket;

    /**
     * Starts false, so initConnection and both emit methods only log and return until
     * setSocketEnabled(true) is called.
     */
    private boolean bSocketEnabled = false;
    private Emitter.Listener onNewMessageListener;
    private Emitter.Listener onReceiveMessageListener;

    public static SocketContainer getInstance() {
        if(socketContainer == null) {
            socketContainer =  new SocketContainer();
        }

        return socketContainer;
    }

    public boolean isSocketEnabled() {
        return bSocketEnabled;
    }

    public void setSocketEnabled(boolean bSocketEnabled) {
        this.bSocketEnabled = bSocketEnabled;

        // Disabling closes the connection, but enabling does not open one; initConnection still
        // has to be called.
        if(!bSocketEnabled) {
            closeConnection();
        }
    }

    public Socket getSocket(){
        if (socket == null) {
            try {
                Manager manager = new Manager(new URI("https://mms.portal-service.example"));
                socket = manager.socket("/cms");

                Log.i(TAG, "get socket successfully");
            }catch(URISyntaxException e) {
                // A bad URI is rethrown unchecked; any other failure is printed and leaves socket
                // null, so this method then returns null.
                throw new RuntimeException(e);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return socket;
    }

    public synchronized void initConnection(Emitter.Listener onNewMessageListener, Emitter.Listener onReceiveMessageListener) {
        if(!bSocketEnabled) {
            Log.e(TAG,"Fail to init socket connection because socket is not enabled");
            return;
        }

        if(socket == null){
            socket = getSocket();
        }

        // The listeners are stored before connecting so that closeConnection can detach these same
        // instances later.
        this.onNewMessageListener = onNewMessageListener;
        this.onReceiveMessageListener = onReceiveMessageListener;

        // When the socket is already connected, nothing is re-registered: the listeners attached
        // earlier stay on the socket and only the stored fields change.
        if (socket !=null && !socket.connected()) {
            try{
                // listeners from a call made while the socket was still connecting are replaced
                socket.off("initClientConnection");
                socket.off("receiveNotification");
                socket.on("initClientConnection", onNewMessageListener);
                socket.on("receiveNotification", onReceiveMessageListener);
                socket.connect();
                Log.i(TAG, "init socket connection successfully");
            }catch (Exception e){
                Log.e(TAG, "Fail to initialize socket");
            }
        }
    }

    public synchronized void updateNewJoint(JSONObject jsonObject) {
        if(!bSocketEnabled) {
            Log.e(TAG,"Fail to updateNewJoint because socket is not enabled");
            return;
        }

        try {
            // socket is used without a null check; if getSocket failed, the resulting exception is
            // caught and logged below.
            socket.emit("newUserJoint", jsonObject);
            // getString throws JSONException when carPlate or uuid is missing, which happens after
            // the emit, so only the log line is lost.
            Log.i(TAG, "`updateNewJoint" + " carplate = " + jsonObject.getString("carPlate") + " with uuid = " + jsonObject.getString("uuid"));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public synchronized void updateClientReceiveNotification(String uuid) {
        if(!bSocketEnabled) {
            Log.e(TAG,"Fail to updateClientReceiveNotification because socket is not enabled");
            return;
        }

        try {
            socket.emit("clientReceiveNotification", uuid);
            Log.i(TAG, "updateClientReceiveNotification");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public synchronized void closeConnection() {
        // Closing needs a connected socket and both stored listeners, so a socket that is still
        // connecting, or one whose listeners were never stored, is left as it is.
        if (socket != null && socket.connected() && (onNewMessageListener!= null & onReceiveMessageListener!= null)) {
            Log.i(TAG, "close socket connection");
            try {
                socket.off("initClientConnection", onNewMessageListener);
                socket.off("receiveNotification", onReceiveMessageListener);
                socket.disconnect();
            } catch (Exception e){
                Log.e(TAG, e.getMessage());
            }
        }
    }

    private final TrustManager[] trustAllCerts = new TrustManager[] {new X509TrustManager() {
        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        }
    }
    };

}
