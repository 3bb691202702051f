package fyber.core;

import android.util.SparseArray;

import javax.inject.Provider;

import r7.UpdateTargetHolder;

/**
 * Holds either a SparseArray of request steps or a Provider delegate, depending on the constructor.
 */
public final class ResultWrapperFactory implements Provider {
  public final Object factories;
  
  public ResultWrapperFactory(Object delegate) {
    this.factories = delegate;
  }

  // Request steps keyed by the ids listed in AdRequest.formatIds.
  public ResultWrapperFactory() {
    this.factories = new SparseArray<>(10);
    ((SparseArray)this.factories).put(0, new RequestIdStep());
    ((SparseArray)this.factories).put(1, new OfferWallFormatStep());
    ((SparseArray)this.factories).put(2, new TransactionParamsStep());
    ((SparseArray)this.factories).put(3, new SigningStep());
    ((SparseArray)this.factories).put(4, new TertiaryProvidersStep());
    ((SparseArray)this.factories).put(5, new SecondaryProvidersStep());
    ((SparseArray)this.factories).put(6, new ExtraStep());
  }
  
  /**
   * Only valid with the single-argument constructor; with the step table the cast to Provider fails.
   */
  @Override
  public Object get() {
    Object target = ((Provider)this.factories).get();
    return new UpdateTargetHolder((r7.UpdateTarget)target);
  }
}
