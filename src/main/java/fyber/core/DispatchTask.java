/*
 * Runnable that carries an integer kind, a payload and a target; run() casts the two objects to
 * the types that kind expects, then does one piece of work. The work is one of: forwarding player
 * audio metadata, gating an ad task, sending a report request, emitting an event, passing a player
 * error to analytics, sending the current screen to a service, queuing work for a service, or
 * applying a pending update. A kind paired with objects of other types fails at run time with
 * ClassCastException.
 */
package fyber.core;

import android.os.RemoteException;
import android.util.Log;

import ads.AdBase;

import app.batch.ScreenInfo;
import app.batch.ScreenReporter;
import app.batch.ScreenService;
import app.batch.ServiceQueue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;

import q5.AnalyticsCollector;
import q5.EventEmitter;
import q5.EventTarget;
import q5.Flag;
import q5.MediaFormat;
import q5.MediaPlayer;
import q5.PlayerEventHolder;
import q5.VideoPlayer;

import r7.PendingUpdate;

import support.Logger;

public final class DispatchTask implements Runnable {
  public final int type;
  public Object payload;
  public Object target;

  /**
   * Type 7: queues the runnable on the given ServiceQueue.
   */
  public DispatchTask(ServiceQueue context, Runnable runnable) {
    this.type = 7;
    this.payload = context;
    this.target = runnable;
  }

  /**
   * Same fields as the other three-argument constructor; only the parameter order differs, so the
   * position of the int tells the overloads apart.
   */
  public DispatchTask(Object payload, int type, Object target) {
  	this.type = type;
    this.payload = payload;
    this.target = target;
  }

  /**
   * Takes the target first and the payload second, the reverse of the overload above.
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
		  VideoPlayer source = (VideoPlayer)((PlayerEventHolder)this.target).player;
		  MediaFormat item = (MediaFormat)this.payload;
		  EventTarget eventTarget = source.view.get();
		  Flag flag = Flag.METADATA_EVENTS;
		  // The metadata event is sent only when the METADATA_EVENTS flag is on, the view still
		  // yields a target and a format was supplied; otherwise this kind does nothing.
		  if (((Boolean)flag.value).booleanValue() && eventTarget != null && item != null) {
			  HashMap hashMap = new HashMap();
			  hashMap.put("audioMime", item.mimeType);
			  hashMap.put("audioSampleMime", item.sampleMimeType);
			  hashMap.put("audioCodec", item.codecs);
		      eventTarget.receiveEvent("onMetadataEvent", hashMap);
		  } 
		  break;
	  case 1: 
		  n4.AdTask task = (n4.AdTask)this.payload;
		  Executor executor = (Executor)this.target;
		  task.getClass();
		  k4.AdsRuntime registry = k4.AdsRuntime.INSTANCE;
		  // When mayRun reports false the task goes to registry.gate.keep; otherwise it is run on the
		  // executor.
		  if (!registry.gate.mayRun(task.context, task.name, task.args)) {
			  registry.gate.keep(task.context, task.name, task.args);
		  } else {
			  executor.execute(new n4.AdTask.Runner(task));
		  } 
		  return;
	  case 0: 
		    try {
		      String url = ((UrlBuilder)this.payload).build();
		      Logger.debug("ReporterOperation", "event will be sent to " + url);
		      HttpRequest request = new HttpRequest(url);
		      request.open();
		      // An unopened request is turned into an IOException, so it is logged by the same
		      // catch as network failures.
		      if (!request.opened) {
		        throw new IOException("The connection has not been opened yet.");
		      }
		      int responseCode = request.statusCode;
		      Logger.debug("ReporterOperation", "Server returned status code: " + responseCode);
		      // Only status 200 counts as success; any other status, including other 2xx codes, is
		      // logged as unsuccessful.
		      if (responseCode == HttpURLConnection.HTTP_OK) {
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
		      EventEmitter emitter = (EventEmitter)this.payload;
		      Object event = this.target;
		      // Any Throwable from the emitter is caught, reported to the runtime's error sink and
		      // logged, so a failing listener never escapes run().
		      try {
		    	  emitter.emit(event);
		      } catch (Throwable th) {
		        k4.AdsRuntime.INSTANCE.errorSink.report("EventEmitter.notify", th);
		        Log.w("EventEmitter", "Event emitter exception.", th);
		      } 
		      break;
	  case 5:{
		      MediaPlayer.ErrorTask owner = (MediaPlayer.ErrorTask)this.payload;
		      Exception error = (Exception)this.target;
		      MediaPlayer.Listener target = owner.listener;
		      AnalyticsCollector sink = ((MediaPlayer.Impl)target).player.analyticsCollector;
		      AnalyticsCollector.EventTime info = sink.currentEventTime();
		      // The error is handed to the sink under code 1030 together with the info taken from
		      // currentEventTime().
		      sink.sendEvent(info, 1030, new AnalyticsCollector.ErrorEvent(info, error));
		      break;
		    }
	  case 6:{
		      ScreenReporter tracker = (ScreenReporter)this.target;
		      ScreenService service = tracker.service;
		      // With no service the screen is dropped after an error log; nothing here retries it.
		      if (service == null) {
		        tracker.scope.log().error.log("Failed to send current screen to service");
		      } else {
		        try {
		          ScreenInfo screen = (ScreenInfo)this.payload;
		          // A null screen is sent as id 0 with null name and class name. The package name
		          // is always included.
		          if (screen == null)
		            service.setCurrentScreen(0L, null, null, tracker.scope.context.getPackageName());
		          else
		            service.setCurrentScreen(screen.id, screen.name, screen.className, tracker.scope.context.getPackageName());
		          // onScreenSent runs only after setCurrentScreen returns without a
		          // RemoteException.
		          tracker.onScreenSent();
		        } catch (RemoteException remoteException) {
		          tracker.scope.log().error.log("Failed to send current screen to the service", remoteException);
		        }
		      }
		      return;
		    }
	case 7:{
		((ServiceQueue)this.payload).checkOnWorkerThread();
        ServiceQueue context = (ServiceQueue)this.payload;
	    Runnable runnable = (Runnable)this.target;
	    context.worker().checkOnWorkerThread();
	    // pending is created on first use and the runnable is appended in order. connect() is then
	    // called every time, even when runnables were already waiting.
	    if (context.pending == null)
	      context.pending = new ArrayList<Runnable>(); 
	    context.pending.add(runnable);
	    context.connect();
	    break;
	}
    // Any other type, including 2, is treated as a PendingUpdate for its queue.
    default: {
    	PendingUpdate.Queue queue = (PendingUpdate.Queue)this.payload;
	    PendingUpdate update = (PendingUpdate)this.target;
	    r7.UpdateTarget updateTarget = queue.target;
	    updateTarget.update(update.origin, update.name, update.value);
    }
	}
  }
}
