package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

/** A screen whose editor computes with an ExecutionContext (variables, grammar, formats). */
public interface ExecutionContextProvider {
  ExecutionContext getExecutionContext();
}
