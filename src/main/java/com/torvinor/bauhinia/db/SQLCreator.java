/*
 * Declares an empty class with no fields or methods.
 */
package com.torvinor.bauhinia.db;

public class SQLCreator {
}
