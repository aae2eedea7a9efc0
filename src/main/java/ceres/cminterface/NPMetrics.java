/*
 * Exposes a native metrics structure of eleven int counters to Java. The object holds only an
 * address, and each get/set pair forwards that address and itself to a cnssipuaJNI function, so
 * nothing is cached in Java. The public constructor allocates the structure and owns it. delete
 * frees it at most once and zeroes the address, and finalize calls delete as a fallback.
 */
package ceres.cminterface;

@SuppressWarnings("all")
public class NPMetrics {
  /**
   * Native address of the structure; 0 after delete.
   */
  private long swigCPtr;
  /**
   * Decides whether delete frees the native memory; it is true for objects made by the public
   * constructor.
   */
  protected boolean swigCMemOwn;

  protected NPMetrics(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Gives 0 for a null wrapper, so JNI code sees a null address.
   */
  protected static long getCPtr(NPMetrics obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      // Ownership is cleared before the native free, so a repeat delete or a later finalize only
      // zeroes the address.
      if(swigCMemOwn) {
        swigCMemOwn = false;
        cnssipuaJNI.delete_NPMetrics(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Values written here go straight to native memory; after delete, the address passed is 0.
   */
  public void   setTPC(int value) {
    cnssipuaJNI.NPMetrics_TPC_set(swigCPtr, this, value);
  }

  public int getTPC() {
    return cnssipuaJNI.NPMetrics_TPC_get(swigCPtr, this);
  }

  public void   setPLC(int value) {
    cnssipuaJNI.NPMetrics_PLC_set(swigCPtr, this, value);
  }

  public int getPLC() {
    return cnssipuaJNI.NPMetrics_PLC_get(swigCPtr, this);
  }

  public void   setJCL(int value) {
    cnssipuaJNI.NPMetrics_JCL_set(swigCPtr, this, value);
  }

  public int getJCL() {
    return cnssipuaJNI.NPMetrics_JCL_get(swigCPtr, this);
  }

  public void   setPIU5MC(int value) {
    cnssipuaJNI.NPMetrics_PIU5MC_set(swigCPtr, this, value);
  }

  public int getPIU5MC() {
    return cnssipuaJNI.NPMetrics_PIU5MC_get(swigCPtr, this);
  }

  public void   setPIU12MC(int value) {
    cnssipuaJNI.NPMetrics_PIU12MC_set(swigCPtr, this, value);
  }

  public int getPIU12MC() {
    return cnssipuaJNI.NPMetrics_PIU12MC_get(swigCPtr, this);
  }

  public void setPIU22MC(int value) {
    cnssipuaJNI.NPMetrics_PIU22MC_set(swigCPtr, this, value);
  }

  public int getPIU22MC() {
    return cnssipuaJNI.NPMetrics_PIU22MC_get(swigCPtr, this);
  }

  public void   setPIU32MC(int value) {
    cnssipuaJNI.NPMetrics_PIU32MC_set(swigCPtr, this, value);
  }

  public int getPIU32MC() {
    return cnssipuaJNI.NPMetrics_PIU32MC_get(swigCPtr, this);
  }

  public void setPIU50MC(int value) {
    cnssipuaJNI.NPMetrics_PIU50MC_set(swigCPtr, this, value);
  }

  public int getPIU50MC() {
    return cnssipuaJNI.NPMetrics_PIU50MC_get(swigCPtr, this);
  }

  public void setPIU70MC(int value) {
    cnssipuaJNI.NPMetrics_PIU70MC_set(swigCPtr, this, value);
  }

  public int getPIU70MC() {
    return cnssipuaJNI.NPMetrics_PIU70MC_get(swigCPtr, this);
  }

  public void   setPIU100MC(int value) {
    cnssipuaJNI.NPMetrics_PIU100MC_set(swigCPtr, this, value);
  }

  public int getPIU100MC() {
    return cnssipuaJNI.NPMetrics_PIU100MC_get(swigCPtr, this);
  }

  public void   setPIO100MC(int value) {
    cnssipuaJNI.NPMetrics_PIO100MC_set(swigCPtr, this, value);
  }

  public int getPIO100MC() {
    return cnssipuaJNI.NPMetrics_PIO100MC_get(swigCPtr, this);
  }

  public NPMetrics() {
    this(cnssipuaJNI.new_NPMetrics(), true);
  }

}
