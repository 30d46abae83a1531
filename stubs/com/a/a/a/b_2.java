// Stands for the Amazon Device Messaging (ADM) message handler base (shortened name). Plain push
// stand-in: no messages arrive.
package com.a.a.a;

public abstract class b_2 {
}
