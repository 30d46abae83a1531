// Stands for the sponsor library's agreement screen. Plain stand-in: an empty screen, left with
// back.
package com.brata;

import android.app.Activity;

public class Agreemant2 extends Activity {
}
