package fyber.core;

import android.util.SparseArray;

import r7.c2;

/**
 * Holds either a SparseArray of request steps or a u7.x_2 delegate, depending on the constructor.
 */
public final class ResultWrapperFactory implements u7.x_2 {
  public final Object factories;
  
  public ResultWrapperFactory(Object var) {
    this.factories = var;
  }

  // Request steps keyed by the ids listed in AdRequest.formatIds.
  public ResultWrapperFactory() {
    this.factories = new SparseArray<>(10);
    ((SparseArray)this.factories).put(0, new RequestIdStep());
    ((SparseArray)this.factories).put(1, new OfferWallFormatStep());
    ((SparseArray)this.factories).put(2, new TransactionParamsStep());
    ((SparseArray)this.factories).put(3, new SecondaryFlagStep());
    ((SparseArray)this.factories).put(4, new ProviderFlagStep());
    ((SparseArray)this.factories).put(5, new ConnectionFlagStep());
    ((SparseArray)this.factories).put(6, new ExtraStep());
  }
  
  /**
   * Only valid with the single-argument constructor; with the step table the cast to u7.x_2 fails.
   */
  @Override
  public Object b_4() {
    Object var = ((u7.x_2)this.factories).b_4();
    return new c2((r7.y_2)var);
  }
}
