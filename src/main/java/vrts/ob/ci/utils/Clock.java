/*
 * A background thread, started when the class loads, repeatedly sleeps for the current interval
 * and then increments the counter that getTime returns; setting m_stop ends the loop.
 */
package vrts.ob.ci.utils;

public class Clock extends Thread {
   private static Clock m_clock = new Clock();
   private volatile int m_time =0;
   private volatile int m_interval = 1000;
   public static volatile boolean m_stop = false;
   private Clock(){      
      start();
   }
   public void run() {
     while ( ! m_stop ) {
        try {
          Thread. sleep( m_interval );           
        } catch (Exception e) {}
        m_time ++;
     }
     System.out.println("returning from run");
   }
   public static int getTime() {
     return  m_clock.m_time;
   }
   /**
    * Zero or negative intervals are ignored, and a new interval applies from the next sleep
    * onward.
    */
   public static void setInterval( int i ) {
      if ( i > 0 ) {
         m_clock.m_interval = i;
      }
   }
}
