/* Stand-in for the Funshion TV game SDK: the account a login callback hands over. */
package com.funshion.sdk.api;

public class GameAccount {
}
