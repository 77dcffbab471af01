/*
 * An empty class that declares no fields or methods.
 */
package com.example.watchmanclients;

public class recentsales_setter {
}
