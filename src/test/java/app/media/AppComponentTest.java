/*
 * Builds an AppComponent from five modules around the Robolectric application, then checks what it
 * hands out. That covers a shared executor, a separate scheduled executor that the timeout
 * scheduler also uses, and a single event sink. It also checks a main provider node whose inputs
 * come from the component, and its request, page, detail, catalog and loader components.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.LoggingModule;

@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {

    private static AppComponent component(Application app) {
        return new AppComponent(new AppModule(app), new HostModule(), new SignalModule(), new ReportModule(), new LoggingModule());
    }

    @Test
    public void buildsItsGraphFromItsModulesAndHandsOutExecutorsSinkAndBuilders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponent component = component(app);

        CountDownLatch ran = new CountDownLatch(1);
        component.executor().execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Repeated calls return one executor instance.
        assertSame(component.executor(), component.executor());
        ScheduledFuture<Integer> later = component.scheduledExecutor().schedule(() -> 7, 1, TimeUnit.MILLISECONDS);
        assertEquals(Integer.valueOf(7), later.get(5, TimeUnit.SECONDS));
        // The scheduled executor is the background one, kept apart from executor().
        assertNotSame(component.executor(), component.scheduledExecutor());
        assertSame(component.scheduledExecutor(), component.timeoutScheduler().executor);

        EventSink sink = component.eventSink();
        sink.record("load", "ok");
        assertSame(sink, component.eventSink());
        // The sink keeps each recorded event as a name=value entry.
        assertEquals("[load=ok]", ((EventSinkFactory.Sink) sink).events.toString());

        // A binding's value is built from the module's context and the values of its providers.
        GraphBinding.Node main = (GraphBinding.Node) component.mainProvider.get();
        // Inputs are positional: index 0 is the application, 8 the event sink and 10 the event
        // source.
        assertSame(app, main.inputs.get(0));
        assertSame(component.eventSink(), main.inputs.get(8));
        assertSame(component.eventSource(), main.inputs.get(10));

        assertSame(component, component.requestComponent().component);
        // The request, alternate request and page components carry kinds 0, 1 and 2.
        assertEquals(0, component.requestComponent().kind);
        assertEquals(1, component.alternateRequestComponent().kind);
        assertEquals(2, component.pageComponent().kind);
        DetailConfig config = new DetailConfig();
        assertSame(config, component.detailComponent(config).config);
        assertSame(component, component.createCatalogSession().component);
        // loaderComponent() builds a new instance on each call, unlike executor() and eventSink().
        assertNotSame(component.loaderComponent(), component.loaderComponent());
    }
}
