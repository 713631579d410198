/*
 * Stand-in for the Adad ad SDK's banner (ir.adad), which is not served:
 * a plain View that keeps the token it is given and shows no ads.
 */
package ir.adad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public String token;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setToken(String token) {
		this.token = token;
	}
}
