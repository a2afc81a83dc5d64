/*
 * Serializable pair of a TbSystemUser and a String message, each with a plain getter and setter;
 * both start null.
 */
package util;

import java.io.Serializable;

import jpa.TbSystemUser;

public class LoginUser implements Serializable{

   private static final long serialVersionUID = 4489070196070592992L;

   private TbSystemUser loginUser;
   /**
    * message is independent of loginUser, so either can be set without the other.
    */
   private String message;
   
    public void setLoginUser(TbSystemUser loginUser) {
        this.loginUser = loginUser;
    }

    public TbSystemUser getLoginUser() {
        return loginUser;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
