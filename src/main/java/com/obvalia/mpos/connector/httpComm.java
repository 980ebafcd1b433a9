/*
 * Declares an empty public class with no fields or methods.
 */
package com.obvalia.mpos.connector;

public class httpComm
{
}
