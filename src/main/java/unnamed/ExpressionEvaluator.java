/*
 * Turns an equation string into tokens, converts them into reverse Polish order with the
 * shunting-yard method, and evaluates that order as BigDecimal or as double against an
 * ExecutionContext. The constructor does all tokenizing, trimming, assignment checks and
 * conversion once and keeps three token arrays; the evaluate methods only walk rpnTokens with an
 * ArrayDeque used as a stack. An assignment found while evaluating is stored in the context only
 * after the whole expression yields one acceptable result. The remaining predicates classify the
 * RPN tokens by type for callers.
 */
package unnamed;

import android.util.Pair;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;

public final class ExpressionEvaluator {
   /**
    * Output of the conversion; the only array the evaluate and query methods read.
    */
   public final Span[] rpnTokens;
   /**
    * Tokens after a trailing droppable operator has been removed; the input to the conversion.
    */
   public final Span[] trimmedTokens;
   /**
    * Every token the tokenizer produced, captured before any trimming.
    */
   public final Span[] tokens;
   /**
    * Supplies conversions, scale, grammar and the variable store; evaluation changes its scale
    * temporarily and adds variables.
    */
   public final ExecutionContext context;
   /**
    * Highest reference index accepted during evaluation; a larger index is rejected as a forward
    * answer.
    */
   public final int answerLimit;

   public ExpressionEvaluator(ExecutionContext context, String equation) {
      // Passes Integer.MAX_VALUE as the limit, so every reference index passes the check during
      // evaluation.
      this(Integer.MAX_VALUE, equation, context);
   }

   public ExpressionEvaluator(int answerLimit, String equation, ExecutionContext context) {
      // The tokenizer must yield at least one token, because the last element is read below and
      // get(-1) on an empty list throws IndexOutOfBoundsException.
      ArrayList allTokens = new ArrayList(16);
      ExpressionTokenizer tokenizer = new ExpressionTokenizer(context, equation);
      TokenIterator iterator = new TokenIterator(tokenizer);

      while(iterator.hasNext()) {
         allTokens.add(iterator.next());
      }

      // Taken before trimming so tokens still holds a dropped trailing operator.
      this.tokens = (Span[])allTokens.toArray(new Span[0]);
      Span last = (Span) allTokens.get(allTokens.size() - 1);
      // an operator that may end the expression is dropped before conversion
      if(last.type == 15 && ((ExpressionToken2)last).operator.droppableAtEnd) {
         allTokens.remove(allTokens.size() - 1);
      }

      this.answerLimit = answerLimit;
      this.trimmedTokens = (Span[])allTokens.toArray(new Span[0]);

      // An "=" is accepted only at index 1, so exactly one token stands on its left: for a = 5 it
      // sits at index 1 and passes, while a b = 5 puts it at index 2 and fails. As a result the
      // trimmed tokens hold at most one "=".
      for(int i = this.trimmedTokens.length - 1; i >= 0; --i) {
         Span token = this.trimmedTokens[i];
         if(token.type == 15 && "=".equals(((ExpressionToken2)token).operator.symbol) && i != 1) {
            ErrorReporter3.fail("assignment operator\'s left operand must have only 1 LetterToken");
            throw null;
         }
      }

      // shunting-yard conversion to reverse polish notation
      Span[] input = this.trimmedTokens;
      ArrayDeque stack = new ArrayDeque();
      ArrayList output = new ArrayList(input.length);
      int length = input.length;

      for(int i = 0; i < length; ++i) {
         Span token = input[i];
         switch(token.type) {
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
         case 13:
         case 14:
         case 20:
         case 21:
         case 22:
         case 23:
         case 24:
            // Types 1 to 14 and 20 to 24 go straight to the output in input order.
            output.add(token);
            break;
         case 15:
            // Pops stacked operators while the top has higher precedence, or equal precedence with
            // the current operator left-associative; a unary current operator never pops a binary
            // one. For a - b + c with equal, left-associative precedence, "-" is popped when "+"
            // arrives, giving a b - c +.
            while(!stack.isEmpty() && ((Span)stack.peek()).type == 15) {
               Expression current = ((ExpressionToken2)token).operator;
               Expression top = ((ExpressionToken2)stack.peek()).operator;
               int currentOperandCount = current.operandCount;
               int currentPrecedence = current.precedence;
               if(currentOperandCount == 1 && top.operandCount == 2 || (!current.leftAssociative || currentPrecedence > top.precedence) && currentPrecedence >= top.precedence) {
                  break;
               }

               output.add(stack.pop());
            }

            // After popping, the current operator waits on the stack for a later operator, group
            // close or the final drain.
            stack.push(token);
            break;
         case 16:
            // Type-16 tokens wait on the stack until the group that follows them closes, and are
            // then emitted after their arguments.
            stack.push(token);
            break;
         case 17:
            // Type 17 is the marker that type-18 and type-19 tokens search for.
            stack.push(token);
            break;
         case 18:
            // Everything above the nearest type-17 marker is emitted; reaching the bottom without
            // one means a close with no matching open.
            while(!stack.isEmpty() && ((Span)stack.peek()).type != 17) {
               output.add(stack.pop());
            }

            if(stack.isEmpty()) {
               ErrorReporter3.fail("Mismatched parentheses detected. Please check the expression");
               throw null;
            }

            // The marker is discarded, and a type-16 token directly beneath it is emitted so its
            // arguments precede it in the output.
            stack.pop();
            if(!stack.isEmpty() && ((Span)stack.peek()).type == 16) {
               output.add(stack.pop());
            }
            break;
         case 19:
            // A type-19 separator flushes the current argument's operators but leaves the marker
            // in place for the arguments that follow.
            while(!stack.isEmpty() && ((Span)stack.peek()).type != 17) {
               output.add(stack.pop());
            }

            if(!stack.isEmpty() && ((Span)stack.peek()).type == 17) {
               break;
            }

            ErrorReporter3.fail("Misplaced function separator \',\' or mismatched parentheses");
            throw null;
         default:
            ErrorReporter3.fail("Unknown Token type encountered. This should not happen");
            throw null;
         }
      }

      // Remaining operators are emitted in stack order; any type-17 or type-18 left over means an
      // unclosed group.
      while(!stack.isEmpty()) {
         Span popped = (Span)stack.pop();
         int type;
         if((type = popped.type) == 18 || type == 17) {
            ErrorReporter3.fail("Mismatched parentheses detected. Please check the expression");
            throw null;
         }

         output.add(popped);
      }

      this.rpnTokens = (Span[])output.toArray(new Span[0]);
      this.context = context;
   }

   /**
    * Evaluates rpnTokens with BigDecimal arithmetic; each failure path reports through
    * ErrorReporter3 or Logger3 and returns null.
    */
   public final BigDecimal evaluateAsBigDecimal() {
      // Held until the end so a failed evaluation leaves the context's variables untouched.
      Pair assignment = null;
      ArrayDeque stack = new ArrayDeque();
      Span[] rpn = this.rpnTokens;
      int length = rpn.length;

      for(int i = 0; i < length; ++i) {
         Span token = rpn[i];
         int operandCount;
         switch(token.type) {
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
         case 14:
         case 20:
            // With no break, control falls into the break shared with types 21, 22 and 24, so
            // those three types are skipped without touching the stack.
            stack.push(token);
         case 21:
         case 22:
         case 24:
            break;
         case 6:
            // With answerLimit 3, a reference index of 4 fails while 3 is accepted.
            if(((LineReferenceToken)token).referenceIndex <= this.answerLimit) {
               stack.push(token);
            } else {
               Logger3.fail("Cannot refer the forward answer.");
               return null;
            }
            break;
         case 13:
            // Type-13 tokens hold their index as text, so non-numeric text makes Integer.parseInt
            // throw NumberFormatException.
            if(Integer.parseInt(((PercentageToken)token).text) <= this.answerLimit) {
               stack.push(token);
            } else {
               Logger3.fail("Cannot refer the forward answer.");
               return null;
            }
            break;
         case 15:
            BigDecimalOperand operator = (BigDecimalOperand)((ExpressionToken2)token).operator;
            if(stack.size() >= operator.operandCount) {
               // The right-hand value is popped first, then the target; any further token below
               // means more than one name on the left and is rejected.
               if(operator == BigDecimalExpressionFactory.ASSIGN) {
                  BigDecimal assigned = MathFunctions.toBigDecimal(this.context, ResourceStrings.popValue(stack));
                  Object target = ResourceStrings.popToken(stack);
                  if(ResourceStrings.popToken(stack) != null) {
                     ErrorReporter3.fail("assignment operator\'s left operand must have 1 LetterToken");
                     return null;
                  }

                  // Both target kinds provide a name, and names listed in ReservedNames are
                  // refused; the value is pushed back, so x = 2 + 3 evaluates to 5 and records x
                  // as 5.
                  if(target instanceof ErrorSpan) {
                     String name = ((ErrorSpan)target).name;
                     if(!ReservedNames.NAMES.containsKey(name)) {
                        stack.push(assigned);
                        assignment = new Pair(name, assigned);
                     } else {
                        ErrorReporter3.fail(name + " is reserved word");
                        return null;
                     }
                  } else if(target instanceof VariableToken) {
                     String name = ((VariableToken)target).name;
                     if(!ReservedNames.NAMES.containsKey(name)) {
                        stack.push(assigned);
                        assignment = new Pair(name, assigned);
                     } else {
                        ErrorReporter3.fail(name.concat(" is reserved word"));
                        return null;
                     }
                  } else {
                     ErrorReporter3.fail("assignment operator\'s left operand must be LetterToken");
                     return null;
                  }
               } else {
                  operandCount = operator.operandCount;
                  if(operandCount == 2) {
                     Object right = ResourceStrings.popValue(stack);
                     Object left = ResourceStrings.popValue(stack);
                     // A missing left operand makes "+" or "-" act as a sign: -5 pushes the
                     // negated value and +5 pushes it unchanged, and a percentage operand is
                     // converted first.
                     if(left == null && operator.isAdditive()) {
                        BigDecimal value;
                        if(right instanceof PercentageToken) {
                           value = ((PercentageToken)right).toBigDecimal(this.context);
                        } else {
                           value = MathFunctions.toBigDecimal(this.context, right);
                        }

                        BigDecimal signed = value;
                        if(operator.isSubtraction()) {
                           signed = value.negate();
                        }

                        stack.push(signed);
                     } else if(right instanceof PercentageToken && operator.isAdditive()) {
                        if(left instanceof PercentageToken) {
                           double combined;
                           if(operator.isAddition()) {
                              combined = ((PercentageToken)left).plainValue(this.context) + ((PercentageToken)right).plainValue(this.context);
                           } else {
                              combined = ((PercentageToken)left).plainValue(this.context) - ((PercentageToken)right).plainValue(this.context);
                           }

                           // Two percentages combine into a new percentage whose text uses the
                           // grammar's decimal point: a combined 15.0 becomes "15.0", or "15,0"
                           // when the point symbol is a comma.
                           String text = String.valueOf(combined).replace(".", this.context.getGrammarDefinition().decimalPoint.symbol());
                           stack.push(new PercentageToken((byte)8, text, -1, -1));
                        } else {
                           BigDecimal[] operands = new BigDecimal[2];
                           // For left plus or minus a percentage, the right operand becomes left
                           // multiplied by the percentage's own BigDecimal value, and the operator
                           // then combines left with that product.
                           operands[1] = (operands[0] = MathFunctions.toBigDecimal(this.context, left)).multiply(((PercentageToken)right).toBigDecimal(this.context));
                           stack.push(operator.evaluate(this.context, operands));
                        }
                     } else {
                        // The scale raised for a percentage (for example 10 to 12) is restored in
                        // the finally block, so an exception during conversion or evaluation
                        // cannot leave the context at the higher scale.
                        int scale = this.context.getScale();
                        boolean isPercentage = right instanceof PercentageToken;

                        // a percentage operand needs two more digits of precision
                        if(isPercentage) {
                           this.context.setScale(scale + 2);
                        }

                        try {
                           BigDecimal[] operands = new BigDecimal[2];
                           BigDecimal rightValue = MathFunctions.toBigDecimal(this.context, right);
                           operands[0] = MathFunctions.toBigDecimal(this.context, left);
                           operands[1] = rightValue;
                           stack.push(operator.evaluate(this.context, operands));
                        } finally {
                           if(isPercentage) {
                              this.context.setScale(scale);
                           }

                        }
                     }
                  } else if(operandCount == 1) {
                     // A unary operator pops one value, converts it and pushes the result.
                     stack.push(operator.evaluate(this.context, MathFunctions.toBigDecimal(this.context, ResourceStrings.popValue(stack))));
                  }
               }
            } else {
               ErrorReporter3.fail("Invalid number of operands available for '" + operator.symbol + "' operator");
               return null;
            }
            break;
         case 16:
            // Arguments are taken from the top of the stack, so the last argument comes first; the
            // values list is then reversed into written order. Items of any other type are removed
            // from the stack and dropped.
            FunctionEvaluator function = ((FunctionToken)token).function;
            FunctionCall arguments = new FunctionCall(1);
            ArrayList values = arguments.arguments;
            // Pure functions also accept line references and receive operand tokens as doubles;
            // other functions receive operand tokens unconverted.
            if(function.isPure()) {
               for(int j = 0; j < function.getArgumentCount(); ++j) {
                  Object argument = stack.pollFirst();
                  if(argument instanceof BigDecimal) {
                     values.add((BigDecimal)argument);
                  } else if(argument instanceof LineReferenceToken) {
                     values.add((LineReferenceToken)argument);
                  } else if(argument instanceof ExpressionToken) {
                     arguments.addValue(((ExpressionToken)argument).toDouble(this.context));
                  } else if(argument instanceof Double) {
                     arguments.addValue((Double)argument);
                  }
               }

               Collections.reverse(values);
            } else {
               for(int j = 0; j < function.getArgumentCount(); ++j) {
                  Object argument = stack.pollFirst();
                  if(argument instanceof BigDecimal) {
                     values.add((BigDecimal)argument);
                  } else if(argument instanceof ExpressionToken) {
                     values.add((ExpressionToken)argument);
                  } else if(argument instanceof Double) {
                     arguments.addValue((Double)argument);
                  }
               }

               Collections.reverse(values);
            }

            stack.push(function.evaluateBigDecimal(arguments, this.context));
            break;
         default:
            ErrorReporter3.fail("Unknown Token type encountered. This should not happen");
            return null;
         }
      }

      // After collapsing, exactly one item must remain; more or fewer usually means a function
      // received the wrong number of arguments.
      ResourceStrings.collapse(stack);
      if(stack.size() == 1) {
         Object result = stack.pop();
         if(result instanceof BigDecimal) {
            // The pending assignment is stored only now, when the result has been accepted.
            if(assignment != null) {
               this.context.addVariable((String)assignment.first, (Number)assignment.second);
            }

            return (BigDecimal)result;
         }

         if(result instanceof ExpressionToken) {
            if(assignment != null) {
               this.context.addVariable((String)assignment.first, (Number)assignment.second);
            }

            return ((ExpressionToken)result).toBigDecimal(this.context);
         }

         // Any other leftover type fails, and the method falls through to return null.
         Logger3.fail("answer must be BigDecimal or OperandToken");
      } else {
         ErrorReporter3.fail("Invalid number of items on the output queue. Might be caused by an invalid number of arguments for a function.");
      }

      return null;
   }

   /**
    * Follows the same steps as evaluateAsBigDecimal using double arithmetic; every failure returns
    * 0.0, which cannot be told apart from a real zero result.
    */
   public final double evaluateAsDouble() {
      Pair assignment = null;
      ArrayDeque stack = new ArrayDeque();
      Span[] rpn = this.rpnTokens;
      int length = rpn.length;

      for(int i = 0; i < length; ++i) {
         Span token = rpn[i];
         int operandCount;
         switch(token.type) {
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
         case 14:
         case 20:
            stack.push(token);
         case 21:
         case 22:
         case 24:
            break;
         case 6:
            if(((LineReferenceToken)token).referenceIndex <= this.answerLimit) {
               stack.push(token);
            } else {
               Logger3.fail("Cannot refer the forward answer.");
               return 0.0;
            }
            break;
         case 13:
            if(Integer.parseInt(((PercentageToken)token).text) <= this.answerLimit) {
               stack.push(token);
            } else {
               Logger3.fail("Cannot refer the forward answer.");
               return 0.0;
            }
            break;
         case 15:
            DoubleOperand operator = (DoubleOperand)((ExpressionToken2)token).operator;
            if(stack.size() >= operator.operandCount) {
               if(operator == DoubleExpressionFactory.ASSIGN) {
                  double assigned = DoubleFunctions.toDouble(this.context, ResourceStrings.popValue(stack));
                  Object target = ResourceStrings.popToken(stack);
                  if(ResourceStrings.popToken(stack) != null) {
                     ErrorReporter3.fail("assignment operator\'s left operand must have 1 LetterToken");
                     return 0.0;
                  }

                  // Failures set pending to null so the single check below both stores the
                  // assignment and returns 0.0 on error.
                  Pair pending;
                  if(target instanceof ErrorSpan) {
                     String name = ((ErrorSpan)target).name;
                     if(!ReservedNames.NAMES.containsKey(name)) {
                        stack.push(Double.valueOf(assigned));
                        pending = new Pair(name, Double.valueOf(assigned));
                     } else {
                        ErrorReporter3.fail(name + " is reserved word");
                        pending = null;
                     }
                  } else if(target instanceof VariableToken) {
                     String name = ((VariableToken)target).name;
                     if(!ReservedNames.NAMES.containsKey(name)) {
                        stack.push(Double.valueOf(assigned));
                        pending = new Pair(name, Double.valueOf(assigned));
                     } else {
                        ErrorReporter3.fail(name.concat(" is reserved word"));
                        pending = null;
                     }
                  } else {
                     ErrorReporter3.fail("assignment operator\'s left operand must be LetterToken");
                     pending = null;
                  }

                  assignment = pending;
                  if(pending == null) {
                     return 0.0;
                  }
               } else {
                  operandCount = operator.operandCount;
                  if(operandCount == 2) {
                     Object right = ResourceStrings.popValue(stack);
                     Object left = ResourceStrings.popValue(stack);
                     if(left == null && operator.isAdditive()) {
                        double value;
                        if(right instanceof PercentageToken) {
                           value = ((PercentageToken)right).toDouble(this.context);
                        } else {
                           value = DoubleFunctions.toDouble(this.context, right);
                        }

                        double signed = value;
                        if(operator.isSubtraction()) {
                           signed = -value;
                        }

                        stack.push(Double.valueOf(signed));
                     } else {
                        double value;
                        if(right instanceof PercentageToken && operator.isAdditive()) {
                           if(left instanceof PercentageToken) {
                              if(operator.isAddition()) {
                                 value = ((PercentageToken)left).plainValue(this.context) + ((PercentageToken)right).plainValue(this.context);
                              } else {
                                 value = ((PercentageToken)left).plainValue(this.context) - ((PercentageToken)right).plainValue(this.context);
                              }

                              String text = String.valueOf(value).replace(".", this.context.getGrammarDefinition().decimalPoint.symbol());
                              stack.push(new PercentageToken((byte)8, text, -1, -1));
                           } else {
                              value = DoubleFunctions.toDouble(this.context, left);
                              // A percentage on the right of "+" or "-" is applied as left op
                              // (percentage × left).
                              stack.push(operator.apply(value, ((PercentageToken)right).toDouble(this.context) * value));
                           }
                        } else {
                           double rightValue = DoubleFunctions.toDouble(this.context, right);
                           stack.push(operator.apply(DoubleFunctions.toDouble(this.context, left), rightValue));
                        }
                     }
                  } else if(operandCount == 1) {
                     stack.push(operator.apply(DoubleFunctions.toDouble(this.context, ResourceStrings.popValue(stack))));
                  }
               }
            } else {
               ErrorReporter3.fail("Invalid number of operands available for '" + operator.symbol + "' operator");
               return 0.0;
            }
            break;
         case 16:
            FunctionEvaluator function = ((FunctionToken)token).function;
            FunctionCall arguments = new FunctionCall(1);
            ArrayList values = arguments.arguments;
            if(function.isPure()) {
               for(int j = 0; j < function.getArgumentCount(); ++j) {
                  Object argument = stack.pollFirst();
                  // The pure branch stops at an empty stack, so a function can receive fewer
                  // arguments than getArgumentCount reports.
                  if(argument == null) {
                     break;
                  }

                  if(argument instanceof Double) {
                     arguments.addValue((Double)argument);
                  } else if(argument instanceof LineReferenceToken) {
                     values.add((LineReferenceToken)argument);
                  } else if(argument instanceof ExpressionToken) {
                     arguments.addValue(((ExpressionToken)argument).toDouble(this.context));
                  } else if(argument instanceof BigDecimal) {
                     values.add((BigDecimal)argument);
                  }
               }

               Collections.reverse(values);
            } else {
               for(int j = 0; j < function.getArgumentCount(); ++j) {
                  Object argument = stack.pollFirst();
                  if(argument instanceof Double) {
                     arguments.addValue((Double)argument);
                  } else if(argument instanceof ExpressionToken) {
                     values.add((ExpressionToken)argument);
                  } else if(argument instanceof BigDecimal) {
                     values.add((BigDecimal)argument);
                  }
               }

               Collections.reverse(values);
            }

            stack.push(function.evaluateDouble(arguments, this.context));
            break;
         default:
            ErrorReporter3.fail("Unknown Token type encountered. This should not happen");
            return 0.0;
         }
      }

      // As in the BigDecimal path, the variable is written only when a Double or operand token is
      // the single remaining item.
      ResourceStrings.collapse(stack);
      if(stack.size() == 1) {
         Object result = stack.pop();
         if(result instanceof Double) {
            if(assignment != null) {
               this.context.addVariable((String)assignment.first, (Number)assignment.second);
            }

            return ((Double)result).doubleValue();
         }

         if(result instanceof ExpressionToken) {
            if(assignment != null) {
               this.context.addVariable((String)assignment.first, (Number)assignment.second);
            }

            return ((ExpressionToken)result).toDouble(this.context);
         }

         Logger3.fail("answer must be Double or OperandToken");
      } else {
         ErrorReporter3.fail("Invalid number of items on the output queue. Might be caused by an invalid number of arguments for a function.");
      }

      return 0.0;
   }

   /**
    * Reports whether any RPN token has type 5 or 12.
    */
   public final boolean hasVariableRef() {
      Span[] rpn = this.rpnTokens;
      int length = rpn.length;

      for(int i = 0; i < length; ++i) {
         Span token = rpn[i];
         if(token.type == 5 || token.type == 12) {
            return true;
         }
      }

      return false;
   }

   /**
    * Because the constructor rejects "=" anywhere but index 1, the count here is either 0 or 1.
    */
   public final boolean isSingleAssignment() {
      Span[] rpn = this.rpnTokens;
      int length = rpn.length;
      int count = 0;

      for(int i = 0; i < length; ++i) {
         Span token = rpn[i];
         if(token.type == 15 && "=".equals(((ExpressionToken2)token).operator.symbol)) {
            ++count;
         }
      }

      if(count == 1) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Scans from the start, skipping type-21 tokens: it returns true only if the first other token
    * has type 24, and false on any other type or an empty array.
    */
   public final boolean endsWithPendingOperator() {
      Span[] rpn = this.rpnTokens;
      int length = rpn.length;
      int i = 0;

      while(i < length) {
         Span token = rpn[i];
         if(token.type == 24) {
            return true;
         }

         if(token.type == 21) {
            ++i;
         } else {
            return false;
         }
      }

      return false;
   }

   /**
    * Counts type-23 tokens while ignoring types 21 and 22: exactly one with nothing else returns
    * true, none returns false, and one alongside other tokens or more than one throws
    * SyntaxException. For example, [21, 23] gives true and [23, 1] throws.
    */
   public final boolean checkConditionalSyntax() throws SyntaxException {
      Span[] rpn = this.rpnTokens;
      int length = rpn.length;
      int conditionalCount = 0;
      int otherCount = 0;

      for(int i = 0; i < length; ++i) {
         switch(rpn[i].type) {
         case 21:
         case 22:
            break;
         case 23:
            ++conditionalCount;
            break;
         default:
            ++otherCount;
         }
      }

      if(conditionalCount == 1) {
         if(otherCount != 0) {
            throw new SyntaxException();
         }

         return true;
      } else if(conditionalCount > 1) {
         throw new SyntaxException();
      } else {
         return false;
      }
   }
}
