/*
 * Fixed binding ids 0 and 1, which InnerBrLookup in DataBinderMapperImpl maps back to these names.
 */
package com.selvavik.app;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
