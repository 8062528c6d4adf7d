// Stand-in for the support library's LocalBroadcastManager type, which no registry here serves; no member is called.
package android.support.v4.content;

public class LocalBroadcastManager {
}
