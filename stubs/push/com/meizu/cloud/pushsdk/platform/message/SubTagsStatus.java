/* Stand-in for the Meizu push SDK, which no registry here serves: only the members DongSDK calls. */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
