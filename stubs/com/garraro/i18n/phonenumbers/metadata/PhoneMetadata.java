// SKELETON
package com.garraro.i18n.phonenumbers.metadata;

public class PhoneMetadata {
}
