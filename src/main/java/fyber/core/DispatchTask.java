package fyber.core;

import android.os.RemoteException;
import android.util.Log;

import ads.AdBase;

import app.batch.b6_2;
import app.batch.g2_2;
import app.batch.h5_2;
import app.batch.x6_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;

import n4.b1_2;

import q5.b91;
import q5.dr0;
import q5.eb0;
import q5.ee;
import q5.fl2;
import q5.ku2;
import q5.lu2;
import q5.mq;
import q5.pt0;
import q5.re;
import q5.rj;
import q5.rj2;
import q5.ul2;
import q5.wq;
import q5.xb0;
import q5.y02;
import q5.yy;

import r7.u1_2;
import r7.v1_2;

import support.Logger;

/**
 * Runs one of several unrelated jobs, chosen by the integer type.
 */
public final class DispatchTask implements Runnable {
  public final int type;
  public Object payload;
  public Object target;

  /**
   * Type 7: queues the runnable on the given x6_2 context.
   */
  public DispatchTask(x6_2 context, Runnable runnable) {
    this.type = 7;
    this.payload = context;
    this.target = runnable;
  }

  public DispatchTask(Object payload, int type, Object target) {
  	this.type = type;
    this.payload = payload;
    this.target = target;
  }

  /**
   * Same fields as the other constructor, but with the target first; the argument order is the
   * only difference.
   */
  public DispatchTask(Object target, Object payload, int type) {
    this.type = type;
    this.target = target;
    this.payload = payload;
  }

  // The kind given at construction selects the work to run.
  @Override
  public final void run() {
	  switch (this.type) {
	  case 3: 
		  re source = (re)((pt0)this.target).b;
		  ee item = (ee)this.payload;
		  yy eventTarget = (eb0)((xb0)source).l.get();
		  mq flag = wq.x1;
		  // The metadata event fires only when the flag is on, the target is still reachable and
		  // an item exists.
		  if (((Boolean)l4.q.d.c.a(flag)).booleanValue() && eventTarget != null && item != null) {
			  HashMap hashMap = new HashMap();
			  hashMap.put("audioMime", item.e);
			  hashMap.put("audioSampleMime", item.f);
			  hashMap.put("audioCodec", item.c);
		      eventTarget.g("onMetadataEvent", hashMap);
		  } 
		  break;
	  case 1: 
		  n4.q task = (n4.q)this.payload;
		  Executor executor = (y02)this.target;
		  task.getClass();
		  k4.s_2 registry = k4.s_2.A;
		  // When f reports false the task goes to registry.m.b; otherwise it is run on the
		  // executor.
		  if (!registry.m.f(task.a, task.d, task.e)) {
			  registry.m.b(task.a, task.d, task.e);
		  } else {
			  executor.execute(new n4.p_2(task));
		  } 
		  return;
	  // Type 0: sends a report to the built URL; only status 200 counts as success, and failures
	  // are logged, never thrown.
	  case 0: 
		    try {
		      String str = ((UrlBuilder)this.payload).build();
		      Logger.debug("ReporterOperation", "event will be sent to " + str);
		      HttpRequest repository = new HttpRequest(str);
		      repository.open();
		      if (!repository.opened) {
		        throw new IOException("The connection has not been opened yet.");
		      }
		      int responseCode = repository.statusCode;
		      Logger.debug("ReporterOperation", "Server returned status code: " + responseCode);
		      if (responseCode == 200) {
		        ((AdBase)this.target).getClass();
		        break;
		      } 
		      ((AdBase)this.target).getClass();
		      Log.i("InstallReporter", "Report was unsuccessful. Response code: " + responseCode);
		    } catch (IOException iOException) {
		      Logger.error("ReporterOperation", "An error occurred", iOException);
		    } 
		    break;
	  case 4:
		      dr0 emitter = (dr0)this.payload;
		      Object event = this.target;
		      try {
		    	  emitter.e(event);
		      } catch (Throwable th) {
		        // Any throwable from the emitter is recorded and logged here so it does not escape
		        // run().
		        k4.s_2.A.g.e("EventEmitter.notify", th);
		        b1_2.l("Event emitter exception.", th);
		      } 
		      break;
	  case 5:{
		      ku2 owner = (ku2)this.payload;
		      Exception error = (Exception)this.target;
		      lu2 target = owner.b;
		      int value = b91.a;
		      ul2 sink = ((rj2)target).a.p;
		      fl2 info = sink.G();
		      // The error is handed to the sink under code 1030 together with the info taken from
		      // G().
		      sink.D(info, 1030, new rj(info, error));
		      break;
		    }
	  case 6:{
		      b6_2 tracker = (b6_2)this.target;
		      g2_2 service = tracker.d;
		      // With no service bound, the screen cannot be sent; this is only logged.
		      if (service == null) {
		        tracker.a.r().f.a("Failed to send current screen to service");
		      } else {
		        try {
		          h5_2 screen = (h5_2)this.payload;
		          // A null screen is still sent, as zero and nulls, so the service is told there
		          // is no current screen.
		          if (screen == null)
		            service.G2(0L, null, null, tracker.a.a.getPackageName());
		          else
		            service.G2(screen.c, screen.a, screen.b, tracker.a.a.getPackageName());
		          ((b6_2)this.target).m();
		        } catch (RemoteException remoteException) {
		          ((b6_2)this.target).a.r().f.b("Failed to send current screen to the service", remoteException);
		        }
		      }
		      return;
		    }
	case 7:{
		((x6_2)this.payload).a();
        x6_2 context = (x6_2)this.payload;
	    Runnable runnable = (Runnable)this.target;
	    context.y().a();
	    // The pending list is created lazily on the first queued runnable.
	    if (context.p == null)
	      context.p = new ArrayList<Runnable>(); 
	    context.p.add(runnable);
	    ((x6_2)this.payload).o();
	    break;
	}
    // Any other type, including 2, is treated as a v1_2/u1_2 update.
    default: {
    	v1_2 v = (v1_2)this.payload;
	    u1_2 update = (u1_2)this.target;
	    r7.y_2 y = v.a;
	    String str = update.b;
	    y.a(update.d, str, update.e);
    }
	}
  }
}
