/*
 * Derived list that applies the subclass's map to each source element in order, giving a list of
 * the same length. For example, source [1, 2, 3] with a doubling map gives [2, 4, 6]. It plugs
 * into ListLoader by supplying compute.
 */
package com.melralin.d.lists;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;

import java.util.ArrayList;
import java.util.List;

public abstract class MappedList<Input, Output> extends ListLoader<Output>
{
  ObservableValue<List<Input>> source;

  public MappedList(ObservableValue<List<Input>> source)
  {
    this.source = source;
  }

  @Override
  public final List<Output> compute() throws ObservableException
  {
    List<Input> inputValues = source.get();
    List<Output> outputValues = new ArrayList<Output>();

    for (Input value : inputValues)
      outputValues.add(this.map(value));

    return outputValues;
  }

  public abstract Output map(Input value) throws ObservableException;
}
