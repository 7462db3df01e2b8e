/*
 * Stand-in for the math server, which is not part of this project (see README): the constants,
 * the functions of the function pad and the procedures Int, Sum, Root and Opt, with the numerics
 * of Apache Commons Math.
 */
package mathserver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.DoubleSupplier;
import java.util.function.DoubleUnaryOperator;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.analysis.integration.IterativeLegendreGaussIntegrator;
import org.apache.commons.math3.analysis.solvers.BrentSolver;
import org.apache.commons.math3.exception.NoBracketingException;
import org.apache.commons.math3.exception.TooManyEvaluationsException;
import org.apache.commons.math3.optim.MaxEval;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;
import org.apache.commons.math3.optim.univariate.BrentOptimizer;
import org.apache.commons.math3.optim.univariate.SearchInterval;
import org.apache.commons.math3.optim.univariate.UnivariateObjectiveFunction;
import org.apache.commons.math3.util.FastMath;

public class Functions
{
 public interface Body
 {double apply(double[] x);}

 public static class Function
 {final int m_min, m_max;
  final Body m_body;

  Function(int min,int max,Body body)
  {m_min = min;
   m_max = max;
   m_body = body;
  }
 }

 /**
  * Name to {SI value, CGSE value}.
  */
 static final Map<String,double[]> CONSTANTS = new HashMap<>();
 static final Map<String,Function> TABLE = new HashMap<>();
 static final int MAX_EVALUATIONS = 10000000;

 static
 {constant("E",Math.E,Math.E);
  constant("PI",Math.PI,Math.PI);
  constant("GE",0.5772156649015329,0.5772156649015329);
  constant("CL",2.99792458e8,2.99792458e10);
  constant("EC",1.602176634e-19,4.803204713e-10);
  constant("AN",6.02214076e23,6.02214076e23);
  constant("EM",9.1093837015e-31,9.1093837015e-28);
  constant("PM",1.67262192369e-27,1.67262192369e-24);
  constant("HP",6.62607015e-34,6.62607015e-27);
  constant("AL",7.2973525693e-3,7.2973525693e-3);
  constant("RY",1.0973731568160e7,1.0973731568160e5);
  constant("KB",1.380649e-23,1.380649e-16);
  constant("GC",6.67430e-11,6.67430e-8);
  constant("MU",9.2740100783e-24,9.2740100783e-21);
  constant("EG",9.80665,980.665);

  one("exp",Math::exp);
  one("ln",Math::log);
  one("log",Math::log10);
  one("sqrt",Math::sqrt);
  one("sin",Math::sin);
  one("asin",Math::asin);
  one("sinh",Math::sinh);
  one("asinh",FastMath::asinh);
  one("cos",Math::cos);
  one("acos",Math::acos);
  one("cosh",Math::cosh);
  one("acosh",FastMath::acosh);
  one("tan",Math::tan);
  one("atan",Math::atan);
  one("tanh",Math::tanh);
  one("atanh",FastMath::atanh);
  one("cot",x -> 1 / Math.tan(x));
  one("acot",x -> Math.PI / 2 - Math.atan(x));
  one("coth",x -> 1 / Math.tanh(x));
  one("acoth",x -> FastMath.atanh(1 / x));
  one("abs",Math::abs);
  one("sign",Math::signum);
  one("floor",Math::floor);
  one("frac",x -> x - Math.floor(x));
  one("rad",Math::toRadians);
  TABLE.put("max",new Function(1,Integer.MAX_VALUE,x -> Arrays.stream(x).max().getAsDouble()));
  TABLE.put("min",new Function(1,Integer.MAX_VALUE,x -> Arrays.stream(x).min().getAsDouble()));
  TABLE.put("if",new Function(3,3,x -> x[0] != 0 ? x[1] : x[2]));
 }

 static void constant(String name,double si,double cgse)
 {CONSTANTS.put(name,new double[]{si,cgse});}

 static void one(String name,DoubleUnaryOperator f)
 {TABLE.put(name,new Function(1,1,x -> f.applyAsDouble(x[0])));}

 static UnivariateFunction over(DoubleSupplier f,Parser.Slot x)
 {return t -> {x.m_value = t;
               return f.getAsDouble();
              };
 }

 public static double integrate(DoubleSupplier f,Parser.Slot x,double a,double b)
 {if(a == b)return 0;
  if(a > b)return -integrate(f,x,b,a);
  try{return new IterativeLegendreGaussIntegrator(8,1e-13,1e-15).integrate(MAX_EVALUATIONS,over(f,x),a,b);}
  catch(TooManyEvaluationsException e){throw new MathError("Integral does not converge");}
 }

 /**
  * f summed for x = a, a+1, ... up to b.
  */
 public static double sum(DoubleSupplier f,Parser.Slot x,double a,double b)
 {double s = 0;
  for(double k = a; k <= b; k++)
     {x.m_value = k;
      s += f.getAsDouble();
     }
  return s;
 }

 public static double root(DoubleSupplier f,Parser.Slot x,double a,double b)
 {try{return new BrentSolver(1e-14,1e-15).solve(MAX_EVALUATIONS,over(f,x),Math.min(a,b),Math.max(a,b));}
  catch(NoBracketingException e){throw new MathError("No root in the range");}
  catch(TooManyEvaluationsException e){throw new MathError("Root search does not converge");}
 }

 /**
  * The x in [a, b] where f is smallest.
  */
 public static double minimum(DoubleSupplier f,Parser.Slot x,double a,double b)
 {if(a == b)return a;
  return new BrentOptimizer(1e-12,1e-14).optimize(new MaxEval(MAX_EVALUATIONS),
         new UnivariateObjectiveFunction(over(f,x)),GoalType.MINIMIZE,
         new SearchInterval(Math.min(a,b),Math.max(a,b))).getPoint();
 }
}
