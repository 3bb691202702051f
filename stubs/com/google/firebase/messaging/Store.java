// Stand-in for Firebase Cloud Messaging's token store (not on Maven Central); holds nothing.
package com.google.firebase.messaging;

public class Store {
}
