/*
 * Exposes a native account-status structure to Java. The object holds only an address, and every
 * getter and setter forwards that address plus itself to a cnssipuaJNI function, so the two short
 * flags, the int code and the four strings live in native memory. The public constructor allocates
 * the structure and takes ownership of it. delete frees it once and zeroes the address, and
 * finalize calls delete as a fallback.
 */
package ceres.cminterface;

@SuppressWarnings("all")
public class CMAccStatus {
  /**
   * Native address of the structure; 0 means none is attached or it was released by delete.
   */
  private long swigCPtr;
  /**
   * True when delete must free the native structure; false for a wrapper around memory owned
   * elsewhere.
   */
  protected boolean swigCMemOwn;

  protected CMAccStatus(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for a null wrapper, so JNI callers can pass an absent object as a null address.
   */
  protected static long getCPtr(CMAccStatus obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        // Ownership is cleared before the native free, so a second delete or a later finalize
        // cannot free the same memory again.
        swigCMemOwn = false;
        cnssipuaJNI.delete_CMAccStatus(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void   setEnabled(short value) {
    cnssipuaJNI.CMAccStatus_enabled_set(swigCPtr, this, value);
  }

  public short getEnabled() {
    return cnssipuaJNI.CMAccStatus_enabled_get(swigCPtr, this);
  }

  public void   setRegistered(short value) {
    cnssipuaJNI.CMAccStatus_registered_set(swigCPtr, this, value);
  }

  public short getRegistered() {
    return cnssipuaJNI.CMAccStatus_registered_get(swigCPtr, this);
  }

  public void setRegCode(int value) {
    cnssipuaJNI.CMAccStatus_regCode_set(swigCPtr, this, value);
  }

  public int getRegCode() {
    return cnssipuaJNI.CMAccStatus_regCode_get(swigCPtr, this);
  }

  public void   setUserId(String value) {
    cnssipuaJNI.CMAccStatus_userId_set(swigCPtr, this, value);
  }

  public String getUserId() {
    return cnssipuaJNI.CMAccStatus_userId_get(swigCPtr, this);
  }

  public void   setAuthId(String value) {
    cnssipuaJNI.CMAccStatus_authId_set(swigCPtr, this, value);
  }

  public String getAuthId() {
    return cnssipuaJNI.CMAccStatus_authId_get(swigCPtr, this);
  }

  public void   setUserPw(String value) {
    cnssipuaJNI.CMAccStatus_userPw_set(swigCPtr, this, value);
  }

  public String getUserPw() {
    return cnssipuaJNI.CMAccStatus_userPw_get(swigCPtr, this);
  }

  public void   setDomainName(String value) {
    cnssipuaJNI.CMAccStatus_domainName_set(swigCPtr, this, value);
  }

  public String getDomainName() {
    return cnssipuaJNI.CMAccStatus_domainName_get(swigCPtr, this);
  }

  public CMAccStatus() {
    this(cnssipuaJNI.new_CMAccStatus(), true);
  }

}
