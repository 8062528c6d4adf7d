// Stand-in for the support library's local broadcast manager type, which no registry here serves; no member is called.
package android.support.v4.content;

public class c {
}
