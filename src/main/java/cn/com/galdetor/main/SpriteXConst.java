/*
 * Declares no members, so implementing it adds nothing.
 */
package cn.com.galdetor.main;

public interface SpriteXConst {
  
}
