// Stand-in for the ad SDK's error code: a plain class.
package com.five.adwoad;

public class ErrorCode {
}
