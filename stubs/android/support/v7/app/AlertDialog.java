// Stand-in for the support library's AlertDialog, which no registry here serves: builds the framework's dialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    /** The dialog's parameters, under the names its callers write. */
    public static class Params {
        public Context a;
        public CharSequence title;
        public CharSequence message;
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener n;
        public DialogInterface.OnCancelListener s;
    }

    public static class Builder {
        public final Params a = new Params();

        public Builder(Context context) {
            a.a = context;
        }

        public Builder a(CharSequence title) {
            a.title = title;
            return this;
        }

        public Builder b(CharSequence message) {
            a.message = message;
            return this;
        }

        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.i = text;
            a.k = listener;
            return this;
        }

        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            a.l = text;
            a.n = listener;
            return this;
        }

        public android.app.AlertDialog a() {
            return new android.app.AlertDialog.Builder(a.a).setTitle(a.title).setMessage(a.message)
                    .setPositiveButton(a.i, a.k).setNegativeButton(a.l, a.n).setOnCancelListener(a.s).create();
        }
    }
}
