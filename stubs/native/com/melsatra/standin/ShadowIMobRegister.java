/* Stand-in for the native register calls behind IMobRegister (see Platform). */
package com.melsatra.standin;

import com.melsatra.jnisdk.IMobRegister;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(IMobRegister.class)
public class ShadowIMobRegister {
    @RealObject
    IMobRegister real;
    private int handle;

    private int check(int nHandle) {
        return Platform.check(nHandle, handle);
    }

    @Implementation
    protected int nativeCreateRegister() {
        handle = Platform.started ? Platform.newHandle() : 0;
        return handle;
    }

    @Implementation
    protected int nativeDestroyRegister(int nHandle) {
        int result = check(nHandle);
        handle = 0;
        return result;
    }

    /** 0 when no account has this id or phone, ERR_EXISTS when one has. */
    @Implementation
    protected int nativeQueryUser(int nHandle, String sUser) {
        int result = check(nHandle);
        if (result != 0) {
            return result;
        }
        if (Platform.isEmpty(sUser)) {
            real.onRegisterError(real, Platform.ERR_PARAM);
            return Platform.ERR_PARAM;
        }
        real.onQueryUser(real, Platform.account(sUser) == null ? 0 : Platform.ERR_EXISTS);
        return 0;
    }

    @Implementation
    protected int nativeSmsAuth(int nHandle, String random, String phoneNum) {
        int result = check(nHandle);
        if (result != 0) {
            return result;
        }
        if (phoneNum == null || !phoneNum.matches("[0-9]+")) {
            real.onRegisterError(real, Platform.ERR_PARAM);
            return Platform.ERR_PARAM;
        }
        // random is ignored and no SMS is sent; any all-digit phone number passes.
        real.onSmsAuth(real, 0);
        return 0;
    }

    /** Creates the account, or sets the password and phone of an existing one. */
    @Implementation
    protected int nativeSetSecret(int nHandle, String sUser, String sPwd, String phoneNum) {
        int result = check(nHandle);
        if (result != 0) {
            return result;
        }
        if (Platform.isEmpty(sUser) || Platform.isEmpty(sPwd)) {
            real.onRegisterError(real, Platform.ERR_PARAM);
            return Platform.ERR_PARAM;
        }
        Platform.Account account = Platform.account(sUser);
        if (account == null) {
            account = Platform.createAccount(sUser);
        }
        account.password = sPwd;
        account.phone = phoneNum;
        real.onSetSecret(real, 0);
        return 0;
    }
}
