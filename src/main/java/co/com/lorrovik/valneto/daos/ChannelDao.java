/*
 * Declares an empty class with no fields or methods.
 */
package co.com.lorrovik.valneto.daos;

public class ChannelDao {
}
