// SKELETON
package com.garraro.i18n.phonenumbers;

public class PhoneNumberUtil {
}
