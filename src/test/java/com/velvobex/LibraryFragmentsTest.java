/*
 * Tests library classes shipped inside the app, each through a public entry point or against the
 * AndroidX, Gson and Robolectric code it works with. The Gson test builds a Gson from the app's
 * own adapter factories and an Excluder whose version hides newer fields. The TypeToken test reads
 * the type argument from an anonymous subclass. The coroutine-context test folds element labels
 * into a string, which shows how elements are combined, replaced and removed and where the
 * interceptor sits. The remaining tests cover the lazy value, Result, Version, the object pool,
 * the lifecycle observer, MainThreadRunner, the radio-button tint, ShadowPaints, DrawableHelper
 * and the rounded bitmap displayer.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.material.color.MaterialColors;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.TypeAdapters;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.context.AbstractContextElement;
import app.context.ContinuationInterceptor;
import app.context.CoroutineContext;
import app.context.EmptyContext;
import app.core.MainThreadRunner;
import app.image.RoundedBitmapDisplayer;
import app.lifecycle.StartStopObserver;
import app.lifecycle.StateRegistry;
import h7.ShadowPaints;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.internal.DispatchedContinuation;
import lang.types.Result;
import lang.types.SynchronizedLazy;
import lang.types.Version;
import material.radio.MaterialRadioButton;
import unnamed.CollectionAdapterFactory;
import unnamed.DrawableHelper;
import unnamed.Excluder;
import unnamed.ReflectiveTypeAdapterFactory;
import unnamed.SingleTypeFactory;
import unnamed.TwoTypeFactory;
import unnamed.Since;
import util.pool.ObjectUtils;
import util.pool.SynchronizedObjectPool;

@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {

    public static final class Profile {
        String name;
        List<Integer> scores;
        Double rating;
        @Since(2.0)
        String nickname;
    }

    @Test
    public void gsonFromTheFragmentFactoriesReadsAndWritesAndHidesNewerFields() {
        // The empty instance-creator map leaves object creation to the default constructors.
        ConstructorConstructor constructors = new ConstructorConstructor(Collections.emptyMap());
        Excluder excluder = new Excluder();
        // 1.0 is below the @Since value of 2.0, which is what hides nickname.
        excluder.version = 1.0;
        Gson gson = new GsonBuilder()
                // the builder asks the factory registered last first
                .registerTypeAdapterFactory(new ReflectiveTypeAdapterFactory(constructors, excluder))
                .registerTypeAdapterFactory(new CollectionAdapterFactory(constructors))
                .registerTypeAdapterFactory(new TwoTypeFactory(int.class, Integer.class, TypeAdapters.INTEGER))
                .registerTypeAdapterFactory(new SingleTypeFactory(String.class, TypeAdapters.STRING))
                .create();
        // Profile is not handled by the three specific factories, so it reaches the reflective one
        // and gets its field-map adapter.
        assertTrue(gson.getAdapter(Profile.class) instanceof ReflectiveTypeAdapterFactory.FieldMapAdapter);

        // The unknown key "x" is ignored and "nickname" is skipped, while the other three fields
        // are read.
        Profile profile = gson.fromJson("{\"name\":\"ann\",\"scores\":[3,5],\"rating\":4.5,\"nickname\":\"a\",\"x\":1}", Profile.class);
        assertEquals("ann", profile.name);
        assertEquals(Arrays.asList(3, 5), profile.scores);
        assertEquals(4.5, profile.rating, 0);
        assertNull(profile.nickname);
        // Setting nickname by hand still does not get it written, and the output follows field
        // declaration order.
        profile.nickname = "b";
        assertEquals("{\"name\":\"ann\",\"scores\":[3,5],\"rating\":4.5}", gson.toJson(profile));
    }

    @Test
    public void typeTokenSubclassTakesItsTypeArgument() throws Exception {
        // The anonymous subclass records List<Integer> in its generic superclass, which the token
        // reads.
        typetoken.TypeToken<List<Integer>> scores = new typetoken.TypeToken<List<Integer>>() { };
        assertEquals(List.class, scores.rawType);
        // A token built from the field's generic type equals the subclass token, so equality
        // depends on the type, not the class.
        assertEquals(new typetoken.TypeToken<List<Integer>>(Profile.class.getDeclaredField("scores").getGenericType()), scores);
        assertEquals("java.util.List<java.lang.Integer>", scores.toString());
        // The captured type works with a plain Gson to read a list of Integers.
        List<Integer> read = new Gson().fromJson("[3,5]", scores.type);
        assertEquals(Arrays.asList(3, 5), read);
    }

    /**
     * Each anonymous subclass is its own key object, so NAME and ID never match each other.
     */
    static final CoroutineContext.ContextKey<Named> NAME = new CoroutineContext.ContextKey<Named>() { };
    static final CoroutineContext.ContextKey<Named> ID = new CoroutineContext.ContextKey<Named>() { };

    /**
     * An element stored under a given key with a label, so labels can show the order of a fold.
     */
    static class Named extends AbstractContextElement {
        final String label;

        Named(CoroutineContext.ContextKey<?> key, String label) {
            super(key);
            this.label = label;
        }
    }

    /**
     * Takes the ContinuationInterceptor key so the test can check where the context places the
     * interceptor.
     */
    static final class Interceptor extends Named implements ContinuationInterceptor {
        Interceptor() {
            super(ContinuationInterceptor.Key.INSTANCE, "i");
        }

        @Override
        public void releaseInterceptedContinuation(Continuation<?> continuation) {
        }

        @Override
        public DispatchedContinuation<?> interceptContinuation(ContinuationImpl delegate) {
            return null;
        }
    }

    private static String labels(CoroutineContext context) {
        // Folds from an empty string and appends each label in fold order. Every element is cast
        // to Named, so the context may hold only Named elements.
        return context.fold("", (text, element) -> text + ((Named) element).label);
    }

    @Test
    public void kotlinContextLazyResultAndVersion() {
        Named a = new Named(NAME, "a");
        Named id = new Named(ID, "7");
        // Adding an element to the empty context returns that element itself.
        assertSame(a, CoroutineContext.ContextPlus.plus(EmptyContext.INSTANCE, a));
        CoroutineContext both = a.plus(id);
        assertSame(a, both.get(NAME));
        // a was added first, so it is folded first: "a7".
        assertEquals("a7", labels(both));
        // Adding under an existing key drops the old element and puts the new one at the end, so
        // "a7" becomes "7b".
        CoroutineContext replaced = CoroutineContext.ContextPlus.plus(both, new Named(NAME, "b"));
        assertEquals("7b", labels(replaced));
        // Removing one key from a two-element context leaves the other element itself, and
        // removing the only key leaves EmptyContext.
        assertSame(id, replaced.minusKey(NAME));
        assertSame(EmptyContext.INSTANCE, id.minusKey(ID));
        // the interceptor stays the outer element, folded last, whatever is added after it
        CoroutineContext intercepted = CoroutineContext.ContextPlus.plus(CoroutineContext.ContextPlus.plus(replaced, new Interceptor()), new Named(NAME, "c"));
        // Trace: "7b" plus the interceptor folds as "7bi", then adding c under NAME drops b,
        // giving "7ci".
        assertEquals("7ci", labels(intercepted));
        assertNull(EmptyContext.INSTANCE.get(NAME));

        int[] calls = {0};
        // The counter is held in an array so the lambda can change it.
        SynchronizedLazy<String> lazy = new SynchronizedLazy<>(() -> "v" + ++calls[0]);
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals("v1", lazy.getValue());
        assertEquals("v1", lazy.getValue());
        // Two getValue calls ran the initializer once.
        assertEquals(1, calls[0]);

        IllegalStateException failure = new IllegalStateException("x");
        // A Failure gives up its exception, and any other value gives null.
        assertSame(failure, Result.exceptionOrNull(new Result.Failure(failure)));
        assertNull(Result.exceptionOrNull("value"));

        assertEquals("1.7.10", Version.CURRENT.toString());
        // The no-argument Version equals CURRENT both by compareTo and by equals.
        assertEquals(0, Version.CURRENT.compareTo(new Version()));
        assertEquals(Version.CURRENT, new Version());
    }

    @Test
    public void androidxPoolsObserverAndMainThreadRunner() throws Exception {
        // Capacity is 1: the pool starts empty, so acquire returns null.
        SynchronizedObjectPool<Object> pool = new SynchronizedObjectPool<>(1);
        assertNull(pool.acquire());
        Object item = new Object();
        assertTrue(pool.release(item));
        // The pool already holds one object, so a second release is refused.
        assertFalse(pool.release(new Object()));
        assertSame(item, pool.acquire());
        assertTrue(ObjectUtils.equal(null, null));
        assertEquals(ObjectUtils.hash("a", 1), ObjectUtils.hash("a", 1));

        StateRegistry registry = new StateRegistry();
        // The owner lambda has to return the registry, but the registry needs the owner at
        // construction, so the array lets the lambda see it once it is assigned.
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> lifecycle[0];
        lifecycle[0] = new LifecycleRegistry(owner);
        lifecycle[0].addObserver(new StartStopObserver(registry));
        lifecycle[0].handleLifecycleEvent(Lifecycle.Event.ON_START);
        // The observer sets registry.started on ON_START and clears it on ON_STOP.
        assertTrue(registry.started);
        lifecycle[0].handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(registry.started);

        MainThreadRunner runner = MainThreadRunner.getInstance();
        List<Boolean> ran = new ArrayList<>();
        runner.postToMainThread(() -> ran.add(runner.isMainThread()));
        // Posting does not run the task at once; it runs only when the main looper is idled.
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), ran);
        FutureTask<Boolean> inBackground = new FutureTask<>(runner::isMainThread);
        MainThreadRunner.ioThreadExecutor.execute(inBackground);
        // The io executor runs the task off the main thread, and the five-second limit keeps a
        // stuck executor from hanging the test.
        assertFalse(inBackground.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void materialRadioTintShadowPaintsAndDrawable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialRadioButton radio = new MaterialRadioButton(new ContextThemeWrapper(activity, R.style.AppTheme), null);
        // The tint list is still null before the view is attached and is set once setContentView
        // attaches it.
        assertNull(radio.getButtonTintList());
        activity.setContentView(radio);
        ColorStateList tint = radio.getButtonTintList();
        // The checked-and-enabled colour of the tint equals the theme's colorControlActivated.
        assertEquals(MaterialColors.getColor(radio, R.attr.colorControlActivated),
                tint.getColorForState(new int[] {android.R.attr.state_enabled, android.R.attr.state_checked}, 0));

        ShadowPaints paints = new ShadowPaints();
        assertEquals(0x44000000, paints.startColor);
        assertEquals(0x14000000, paints.midColor);
        paints.setColors(0xFF336699);
        // setColors keeps the start colour's 0x44 alpha and takes the RGB part of the argument:
        // 0xFF336699 becomes 0x44336699.
        assertEquals(0x44336699, paints.edgePaint.getColor());

        assertNotNull(DrawableHelper.loadDrawable(RuntimeEnvironment.getApplication(), R.drawable.image_ayet));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedBitmapDisplayerRoundsTheCorners() {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Uses a 12-pixel corner radius on a 40 by 40 red bitmap.
        new RoundedBitmapDisplayer(12).display(bitmap, new ImageViewAware(view), LoadedFrom.NETWORK);
        // A drawable draws nothing until it has bounds, so it is given the full 40 by 40.
        view.getDrawable().setBounds(0, 0, 40, 40);
        Bitmap shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.getDrawable().draw(new Canvas(shown));
        // The centre and the middle of the top edge stay red, while the corner pixel lies outside
        // the rounded arc and is transparent.
        assertEquals(Color.RED, shown.getPixel(20, 20));
        assertEquals(Color.RED, shown.getPixel(20, 0));
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
    }
}
