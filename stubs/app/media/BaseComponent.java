// Stand-in for the Google Mobile Ads root component interface (not served): what the root component
// hands out.
package app.media;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import app.sync.Connectivity;

public abstract class BaseComponent {
    public abstract Executor executor();

    public abstract ScheduledExecutorService scheduledExecutor();

    public abstract RequestComponentBuilder requestComponent();

    public abstract LoaderComponentBuilder loaderComponent();

    public abstract RendererComponentBuilder rendererComponent();

    public abstract TimeoutScheduler timeoutScheduler();

    public abstract TaskComponentBuilder taskComponent();

    public abstract ViewComponentBuilder viewComponent();

    public abstract RequestComponentBuilder alternateRequestComponent();

    public abstract EventSink eventSink();

    public abstract Connectivity connectivity();

    public abstract PageComponentBuilder pageComponent();

    public abstract DetailComponentBuilder detailComponent(DetailConfig config);

    public abstract Recorder recorder();

    public abstract Pipeline pipeline();

    public abstract SessionManager sessionManager();

    public abstract EventSource eventSource();
}
