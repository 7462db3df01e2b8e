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
import org.apache.commons.math3.analysis.polynomials.PolynomialsUtils;
import org.apache.commons.math3.analysis.solvers.BrentSolver;
import org.apache.commons.math3.distribution.NormalDistribution;
import org.apache.commons.math3.exception.NoBracketingException;
import org.apache.commons.math3.exception.TooManyEvaluationsException;
import org.apache.commons.math3.optim.MaxEval;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;
import org.apache.commons.math3.optim.univariate.BrentOptimizer;
import org.apache.commons.math3.optim.univariate.SearchInterval;
import org.apache.commons.math3.optim.univariate.UnivariateObjectiveFunction;
import org.apache.commons.math3.special.BesselJ;
import org.apache.commons.math3.special.Erf;
import org.apache.commons.math3.special.Gamma;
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
 static final double EULER = 0.5772156649015329;
 static final NormalDistribution STANDARD = new NormalDistribution(null,0,1);

 static
 {constant("E",Math.E,Math.E);
  constant("PI",Math.PI,Math.PI);
  constant("GE",EULER,EULER);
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

  put("Gam",1,x -> Gamma.gamma(x[0]));
  put("IGam",2,x -> Gamma.regularizedGammaP(x[0],x[1]) * Gamma.gamma(x[0]));
  put("Psi",1,x -> Gamma.digamma(x[0]));
  put("Erf",1,x -> Erf.erf(x[0]));
  put("J",2,x -> {double n = x[0], z = x[1], sign = 1;
                  if(n < 0 && whole(n)){sign = parity(n); n = -n;}
                  if(z < 0 && whole(n)){sign *= parity(n); z = -z;}
                  return sign * BesselJ.value(n,z);
                 });
  put("Y",2,x -> {double n = Math.abs(x[0]), z = x[1];
                  if(!whole(n) || z <= 0)return Double.NaN;
                  double first = quad(t -> Math.sin(z * Math.sin(t) - n * t),0,Math.PI);
                  double second = quad(t -> (Math.exp(n * t) + parity(n) * Math.exp(-n * t))
                                            * Math.exp(-z * Math.sinh(t)),0,tail(n,z,Math::sinh));
                  return (x[0] < 0 ? parity(n) : 1) * (first - second) / Math.PI;
                 });
  put("I",2,x -> whole(x[0]) ? quad(t -> Math.exp(x[1] * Math.cos(t)) * Math.cos(x[0] * t),0,Math.PI) / Math.PI
                             : Double.NaN);
  put("K",2,x -> whole(x[0]) && x[1] > 0
                 ? quad(t -> Math.exp(-x[1] * Math.cosh(t)) * Math.cosh(x[0] * t),0,tail(x[0],x[1],Math::cosh))
                 : Double.NaN);
  put("EllK",1,x -> ellipticF(Math.PI / 2,x[0]));
  put("EllE",1,x -> ellipticE(Math.PI / 2,x[0]));
  put("IEllF",2,x -> ellipticF(x[0],x[1]));
  put("IEllE",2,x -> ellipticE(x[0],x[1]));
  put("Si",1,x -> quad(t -> t == 0 ? 1 : Math.sin(t) / t,0,x[0]));
  put("Ci",1,x -> EULER + Math.log(x[0]) + quad(t -> (Math.cos(t) - 1) / t,0,x[0]));
  put("Shi",1,x -> quad(t -> t == 0 ? 1 : Math.sinh(t) / t,0,x[0]));
  put("Chi",1,x -> EULER + Math.log(x[0]) + quad(t -> (Math.cosh(t) - 1) / t,0,x[0]));
  put("Fs",1,x -> quad(t -> Math.sin(Math.PI * t * t / 2),0,x[0]));
  put("Fc",1,x -> quad(t -> Math.cos(Math.PI * t * t / 2),0,x[0]));
  put("Ei",1,x -> EULER + Math.log(Math.abs(x[0])) + quad(t -> t == 0 ? 1 : Math.expm1(t) / t,0,x[0]));
  put("Phi",3,x -> {double term = 1, s = 1;
                    for(int k = 0; k < 100000 && Math.abs(term) > 1e-17 * Math.abs(s); k++)
                       {term *= (x[0] + k) / (x[1] + k) * x[2] / (k + 1);
                        s += term;
                       }
                    return s;
                   });
  put("Sn",2,x -> Math.sin(amplitude(x[0],x[1])));
  put("Cn",2,x -> Math.cos(amplitude(x[0],x[1])));
  put("Dn",2,x -> Math.sqrt(1 - x[1] * x[1] * Math.pow(Math.sin(amplitude(x[0],x[1])),2)));
  put("Leg",2,x -> whole(x[0]) && x[0] >= 0
                   ? PolynomialsUtils.createLegendrePolynomial((int)x[0]).value(x[1]) : Double.NaN);
  put("Ns",1,x -> STANDARD.cumulativeProbability(x[0]));
  put("Ns'",1,x -> STANDARD.density(x[0]));
  put("N",3,x -> new NormalDistribution(null,x[1],x[2]).cumulativeProbability(x[0]));
  put("BNs",3,x -> {double a = x[0], b = x[1];
                    return STANDARD.cumulativeProbability(a) * STANDARD.cumulativeProbability(b)
                           + quad(t -> Math.exp(-(a * a - 2 * t * a * b + b * b) / (2 * (1 - t * t)))
                                       / Math.sqrt(1 - t * t),0,x[2]) / (2 * Math.PI);
                   });
 }

 static void constant(String name,double si,double cgse)
 {CONSTANTS.put(name,new double[]{si,cgse});}

 static void put(String name,int arguments,Body body)
 {TABLE.put(name,new Function(arguments,arguments,body));}

 static void one(String name,DoubleUnaryOperator f)
 {TABLE.put(name,new Function(1,1,x -> f.applyAsDouble(x[0])));}

 static boolean whole(double n)
 {return n == Math.rint(n);}

 static double parity(double n)
 {return Math.rint(n) % 2 == 0 ? 1 : -1;}

 /**
  * Where the integrand e^(n t - z g(t)) of the Bessel tails has fallen below e^-40.
  */
 static double tail(double n,double z,DoubleUnaryOperator g)
 {double t = 1;
  while(Math.abs(n) * t - z * g.applyAsDouble(t) > -40)t++;
  return t;
 }

 static double ellipticF(double phi,double k)
 {return quad(t -> 1 / Math.sqrt(1 - k * k * Math.sin(t) * Math.sin(t)),0,phi);}

 static double ellipticE(double phi,double k)
 {return quad(t -> Math.sqrt(1 - k * k * Math.sin(t) * Math.sin(t)),0,phi);}

 /**
  * The phi that solves IEllF(phi, k) = u; it lies between u sqrt(1 - k^2) and u.
  */
 static double amplitude(double u,double k)
 {double low = u * Math.sqrt(1 - k * k);
  if(Double.isNaN(low))return Double.NaN;
  if(low == u)return u;
  try{return new BrentSolver(1e-15,1e-15).solve(MAX_EVALUATIONS,phi -> ellipticF(phi,k) - u,Math.min(low,u),Math.max(low,u));}
  catch(NoBracketingException e){return Double.NaN;}
 }

 /**
  * The integral of g from a to b.
  */
 static double quad(UnivariateFunction g,double a,double b)
 {if(a == b)return 0;
  if(a > b)return -quad(g,b,a);
  try{return new IterativeLegendreGaussIntegrator(8,1e-13,1e-15).integrate(MAX_EVALUATIONS,g,a,b);}
  catch(TooManyEvaluationsException e){throw new MathError("Integral does not converge");}
 }

 static UnivariateFunction over(DoubleSupplier f,Parser.Slot x)
 {return t -> {x.m_value = t;
               return f.getAsDouble();
              };
 }

 /**
  * Operation 1 integrates f over x from a to b, 2 sums it, 3 finds its root, 4 its minimum.
  */
 public static double procedure(int operation,DoubleSupplier f,Parser.Slot x,double a,double b)
 {switch(operation)
        {case 1: return quad(over(f,x),a,b);
         case 2: return sum(f,x,a,b);
         case 3: return root(f,x,a,b);
         case 4: return minimum(f,x,a,b);
         default: throw new MathError("Unknown operation "+operation);
        }
 }

 /**
  * f summed for x = a, a+1, ... up to b.
  */
 static double sum(DoubleSupplier f,Parser.Slot x,double a,double b)
 {double s = 0;
  for(double k = a; k <= b; k++)
     {x.m_value = k;
      s += f.getAsDouble();
     }
  return s;
 }

 static double root(DoubleSupplier f,Parser.Slot x,double a,double b)
 {try{return new BrentSolver(1e-14,1e-15).solve(MAX_EVALUATIONS,over(f,x),Math.min(a,b),Math.max(a,b));}
  catch(NoBracketingException e){throw new MathError("No root in the range");}
  catch(TooManyEvaluationsException e){throw new MathError("Root search does not converge");}
 }

 /**
  * The x in [a, b] where f is smallest.
  */
 static double minimum(DoubleSupplier f,Parser.Slot x,double a,double b)
 {if(a == b)return a;
  return new BrentOptimizer(1e-12,1e-14).optimize(new MaxEval(MAX_EVALUATIONS),
         new UnivariateObjectiveFunction(over(f,x)),GoalType.MINIMIZE,
         new SearchInterval(Math.min(a,b),Math.max(a,b))).getPoint();
 }
}
