/* Stand-in for the native side's registration of LibUIInterface (see Platform): the platform writes list.xml through it. */
package com.melsatra.standin;

import com.melsatra.jnisdk.LibUIInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(LibUIInterface.class)
public class ShadowLibUIInterface {
    @RealObject
    LibUIInterface real;

    @Implementation
    protected void nativeInitUIInterface() {
        Platform.ui = real;
        real.javaUIInterfaceInit();
    }
}
