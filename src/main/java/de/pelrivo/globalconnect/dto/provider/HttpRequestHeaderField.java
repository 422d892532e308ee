/*
 * Maps header constants to the exact header names used on the wire, read through getString().
 */
package de.pelrivo.globalconnect.dto.provider;

public enum HttpRequestHeaderField {
 DEVICE_ID("deviceId"),
 AUTHORIZATION("Authorization"),
 CONTENT_MD5("Content-MD5");

 private final String string;

 HttpRequestHeaderField(String string) {
  this.string = string;
 }

 public final String getString() {
  return string;
 }
}
